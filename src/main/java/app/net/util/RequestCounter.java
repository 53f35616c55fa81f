/*
 * Process-wide singleton holding counters and a small insertion-ordered cache of per-key counts.
 * getInstance creates it lazily with double-checked locking, and the constructor Base64-decodes
 * the static origin and Domain strings in place. getLookupCount reads from lookupCache, which
 * drops its oldest entry once it holds more than its limit.
 */
package app.net.util;

import app.sdk.core.net.base.text.Encoding;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于统计和缓存计数的工具类。
 */
public class RequestCounter {
    public static volatile RequestCounter instance;

    public volatile boolean enabled = false;
    public final AtomicInteger totalCount = new AtomicInteger(0);

    public int maxCount = -1;

    public final AtomicInteger successCount = new AtomicInteger(0);
    public final AtomicInteger failureCount = new AtomicInteger(0);

    public int threshold = -1;

    public static String origin = "";
    public static String Domain = "";

    /**
     * Created with a limit of 64 entries.
     */
    public final BoundedCountMap lookupCache = new BoundedCountMap(64);

    public static RequestCounter getInstance() {
        if (instance == null) {
            synchronized (RequestCounter.class) {
                if (instance == null) {
                    instance = new RequestCounter();
                }
            }
        }
        return instance;
    }

    public RequestCounter() {
        new HashSet<>();
        new HashSet<>();
        try {
            // Uses URL-safe, no-wrap Base64. A decode failure is swallowed and leaves the field as
            // it was; if origin fails, Domain is not attempted.
            origin = new String(Base64.decode(origin, Base64.NO_WRAP | Base64.URL_SAFE), Encoding.CHARSET);
            Domain = new String(Base64.decode(Domain, Base64.NO_WRAP | Base64.URL_SAFE), Encoding.CHARSET);
        } catch (Exception ignored) {

        }

    }

    public int getLookupCount(String key) {
        // Null or empty keys return 0 without touching the cache.
        if (!TextUtils.isEmpty(key)) {
            return lookupCache.getCount(key);
        }
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class BoundedCountMap extends LinkedHashMap<String, Integer> {
        /**
         * Default limit, kept when the constructor is given zero or a negative max.
         */
        public int maxEntries = 32;

        public BoundedCountMap(int max) {
            if (max > 0) {
                maxEntries = max;
            }
        }

        public int getCount(String key) {
            // The read happens under the map's own monitor. A missing key returns 0.
            synchronized (this) {
                Integer val = get(key);
                return val == null ? 0 : val;
            }
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            // LinkedHashMap calls this after each insertion, and returning true drops the eldest
            // entry. Example with maxEntries 64: adding a 65th key makes size 65, which is greater
            // than 64, so the oldest key is removed and the size returns to 64.
            return size() > maxEntries;
        }
    }
}
