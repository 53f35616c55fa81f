/*
 * Network helpers that classify the active connection as Wi-Fi, 2G, 3G or 4G by mobile subtype, or
 * unknown. They also report whether a network is connected, and open HTTP connections while
 * following 301, 302 and 303 redirects by hand. On Android N and later, the static block registers
 * a default-network callback that rewrites cachedType, and getCurrentType returns that cache.
 * Before N, the type is detected on every call. cachedType stays null until the first callback
 * runs.
 */
package app.net.util;

import app.sdk.core.net.base.env.Environment;
import app.sdk.core.net.base.env.model.NetworkHelper;
import app.sdk.core.net.base.env.model.NetworkType;
import app.shared.text.codec.impl.ByteStringDecoder;
import app.shared.text.codec.impl.StringDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 移动数据信息工具类
 */
public class NetworkUtils {
    /**
     * Evaluated once at class load; it chooses between live detection and the callback-fed cache
     * in getCurrentType.
     */
    public static final boolean isPreNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    public static volatile String xPattern = "";
    /**
     * volatile makes each write from the callback thread visible to getCurrentType callers on
     * other threads.
     */
    public static volatile NetworkType cachedType;
    public static volatile String xPattern2 = "";

    static {
        Pattern.compile(xPattern2, Pattern.CASE_INSENSITIVE);
        Pattern.compile(xPattern, Pattern.CASE_INSENSITIVE);

        Environment.getInstance()
                .getConfig()
                .getInt(ByteStringDecoder.decode(new byte[]{}, 103), 0);
        // N 及以上：默认网络出现、变化或断开时更新缓存的网络类型
        if (!isPreNougat) {
            // registerDefaultNetworkCallback needs API 24 (N), and the isPreNougat guard ensures
            // that.
            Environment.getInstance()
                    .getContext()
                    .getSystemService(ConnectivityManager.class)
                    .registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            // Each callback ignores the network and capabilities it is given and
                            // recomputes from the active NetworkInfo.
                            cachedType = detectNetworkType();
                        }

                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                            cachedType = detectNetworkType();
                        }

                        @Override
                        public void onLost(Network network) {
                            cachedType = detectNetworkType();
                        }
                    });
        }
    }

    /**
     * Only 302, 301 and 303 count. Any other code, including other 3xx codes such as 307, ends the
     * loop in connectWithNetwork.
     */
    public static boolean isRedirectCode(int code) {
        return code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    public static boolean isNetworkConnected() {
        Context ctx = Environment.getInstance().getContext();
        boolean result = false;
        // Any Throwable leaves result false, so a failed lookup reads as disconnected. Both
        // isConnected and the CONNECTED state must hold for true.
        try {
            ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(ByteStringDecoder.decode(new byte[]{}, 8));
            if (mgr != null) {
                NetworkInfo info = mgr.getActiveNetworkInfo();
                if (info != null) {
                    result = info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static HttpURLConnection connectWithNetwork(HttpURLConnection conn, Network net) throws IOException {
        if (conn != null) {
            // The redirect limit comes from configuration, with a default of 3.
            int maxRedirects = Environment.getInstance()
                    .getConfig()
                    .getInt(StringDecoder.decode(new byte[]{}, 236), 3);
            URL url = conn.getURL();
            // 自行跟随重定向，最多 maxRedirects 次；给定 net 时经它打开连接
            for (int i = 0; ; i++) {
                // Without a network, the first pass reuses the caller's conn as it is. With a
                // network, or on any later hop, a new connection is opened for the current url.
                if (net != null || i > 0) {
                    conn = (HttpURLConnection) (net != null ? net.openConnection(url) : url.openConnection());
                }
                // Turns off automatic following, so each 3xx response comes back here and counts
                // against maxRedirects. getResponseCode is what sends the request.
                conn.setInstanceFollowRedirects(false);
                // Example with maxRedirects 3: passes 0 to 2 may follow a redirect. At pass 3 the
                // connection is returned without reading its response code, so at most 3 redirects
                // are followed.
                if (i >= maxRedirects || !isRedirectCode(conn.getResponseCode())) {
                    return conn;
                }
                // Location is resolved against the current URL, so relative redirect targets work.
                url = new URL(url, conn.getHeaderField("Location"));
            }
        }
        // A null conn gives null.
        return null;
    }

    public static HttpURLConnection connect(HttpURLConnection conn) throws IOException {
        return connectWithNetwork(conn, null);
    }

    /**
     * Refreshes the NetworkHelper if there is one, then maps the active network's subtype. With no
     * active network or a failed lookup, subtype stays 0, which reaches the default case and gives
     * UNKNOWN.
     */
    public static NetworkType mapSubtype(ConnectivityManager mgr) {
        NetworkHelper helper = Environment.getInstance()
                .getNetworkHelper();
        if (helper != null) {
            helper.update();
        }
        int subtype = 0;
        try {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                subtype = info.getSubtype();
            }
        } catch (Throwable ignored) {
        }
        // Examples: EDGE gives NET_2G, HSDPA gives NET_3G, and LTE gives NET_4G. NR is grouped
        // with the 4G cases.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;

            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 0x13:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_4G;

            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * Wi-Fi and mobile are told apart by the active NetworkInfo type. Any other type, no active
     * network, or any exception gives UNKNOWN.
     */
    public static NetworkType detectNetworkType() {
        try {
            Context ctx = Environment.getInstance()
                    .getContext();
            ConnectivityManager cm = (ConnectivityManager)
                    ctx.getSystemService(StringDecoder.decode(new byte[]{}, 38));

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return NetworkType.UNKNOWN;
            }

            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return mapSubtype(cm);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
            return NetworkType.UNKNOWN;

        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    public static NetworkType getCurrentType() {
        // On N and later this can return null before the callback has fired.
        return isPreNougat ? detectNetworkType() : cachedType;
    }
}
