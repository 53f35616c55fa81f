/*
 * Keeps a process-wide counter that is checked against a configurable threshold, plus a block flag
 * read from configuration. Together these decide whether a request is allowed. getInstance creates
 * the single instance on first use. recordHit increments the counter and reports an event once the
 * count reaches the threshold, and resetCounter sets it back to zero. checkAllowed refuses while
 * the count is at or above the threshold, or while the block flag is nonzero. The threshold is
 * read once and cached, but the block flag is read again on every call.
 */
package app.net.util;

import app.sdk.core.net.base.env.Environment;
import app.sdk.core.net.base.text.Encoding;
import app.shared.text.codec.impl.ByteStringDecoder;
import app.shared.text.codec.impl.StringDecoder;

import android.os.Build;
import android.util.Base64;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 配置管理器
 * 维护计数与阈值
 */
public class AppConfig {
    static {
        Environment.getInstance().getConfig().getString(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 233));
    }

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed object.
     */
    public static volatile AppConfig instance; // 单例实例
    public static volatile String[] encodedKeys; // 键数组，非空时构造函数提前返回
    public volatile boolean ready = false; // 就绪标志
    /**
     * AtomicInteger, so concurrent recordHit calls do not lose increments.
     */
    public final AtomicInteger counter = new AtomicInteger(0); // 当前计数
    public int threshold = -1; // 计数阈值，负数表示未设置

    /**
     * 获取单例 AppConfig 实例
     */
    public static AppConfig getInstance() {
        // Double-checked locking: the outer test avoids the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(); // 初始化配置
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数，解码前缀与后缀
     */
    public AppConfig() {
        try {
            // Uses URL-safe Base64 with no line wraps. If the prefix fails to decode, the catch is
            // reached before the suffix is decoded.
            encodedPrefix = new String(Base64.decode(encodedPrefix, Base64.NO_WRAP | Base64.URL_SAFE), Encoding.CHARSET);
            encodedSuffix = new String(Base64.decode(encodedSuffix, Base64.NO_WRAP | Base64.URL_SAFE), Encoding.CHARSET);
            if (encodedKeys != null) {
                return;
            }
            Environment.getInstance().getConfig().getString(ByteStringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 196));
        } catch (Exception e) {
            // 忽略异常
            return;
        }
    }

    // Base64 编码的字符串，构造时解码
    public static String encodedPrefix = "";
    public static String encodedSuffix = "";

    public volatile int loadedFlag = -1; // 状态值，初始为 -1
    public volatile int statusFlag = -1; // 状态值，初始为 -1

    /**
     * 判断当前计数是否达到阈值
     */
    public boolean isOverThreshold() {
        // A negative value means the threshold has not been loaded yet. The configured value, or 3
        // if absent, is cached so later calls skip the lookup. Example: with threshold 3, counts 0
        // to 2 give false and a count of 3 gives true.
        if (threshold < 0) {
            threshold = Environment.getInstance().getConfig().getInt(ByteStringDecoder.decode(new byte[]{}, 61), 3);
        }
        return counter.get() >= threshold;
    }

    public boolean checkLimit() {
        // checkLimit, rejectRequest and isBlocked all return true exactly when getBlockFlag is
        // nonzero.
        return getBlockFlag() != 0;
    }

    public final boolean rejectRequest() {
        return getBlockFlag() != 0;
    }

    public boolean isBlocked() {
        return getBlockFlag() != 0;
    }

    /**
     * 增加一次计数，达到阈值时上报事件
     */
    public void recordHit() {
        // The counter is incremented before the check, so the hit that reaches the threshold is
        // itself reported. Because the test is >=, every later hit until resetCounter reports too.
        counter.incrementAndGet();
        if (isOverThreshold()) { // 阈值未设置时先读取配置
            EventReporter.reportEvent(9130064); // 上报事件（达到阈值）
        }
    }

    /**
     * 返回就绪标志
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 重置当前计数
     */
    public void resetCounter() {
        counter.set(0);
    }

    /**
     * 检查是否允许
     *
     * @param url 参数（未使用）
     * @return 达到阈值时为 false
     */
    public boolean checkAllowed(String url) {
        // The threshold is tested first. Example: count 2, threshold 3 and flag 0 give true; the
        // same count with flag 1 gives false; a count of 3 gives false whatever the flag.
        if (!isOverThreshold()) {
            return !rejectRequest();
        }
        return false;
    }

    /**
     * 记录日志并返回指定内容
     */
    public String logAndReturn(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rejectRequest();
        }
        String prefix = ByteStringDecoder.decode(new byte[]{}, 204);
        // Logs a decoded prefix plus msg at debug level, then returns msg unchanged.
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 96), prefix + msg);
        return msg;
    }

    /**
     * 读取整型配置项
     */
    public int getBlockFlag() {
        // Read from configuration on every call; gives 0, meaning not blocked, when the key is
        // absent.
        return Environment.getInstance().getConfig().getInt(StringDecoder.decode(new byte[]{}, 218), 0);
    }
}
