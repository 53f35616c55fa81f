/*
 * Static wrappers around android.util.Log for debug and error output, using either a caller-given
 * tag or the fixed TAG. The printf-style variants build the message with String.format before
 * logging it.
 */
package app.net.util;

import android.util.Log;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 日志记录工具类，输出到 android.util.Log。
 */
public class Logger {
    public static final String TAG = "Logger"; // 无标签时使用的标签

    static {
        new ReentrantReadWriteLock();
    }

    /**
     * 单参数日志，以本类标签输出。
     */
    public static void logTag(String tag) {
        Log.d(TAG, tag);
    }

    /**
     * 不含异常的错误日志，转交三参数版本。
     */
    public static void logError(String tag, String msg) {
        // Passing a null throwable logs the message without a stack trace.
        logError(tag, msg, null);
    }

    /**
     * 附带异常信息的错误日志。
     */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * 调试日志。
     */
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 异常日志，以本类标签输出。
     */
    public static void logException(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /**
     * 带标签的格式化日志。
     */
    public static void logFormatted(String tag, String fmt, Object... args) {
        // String.format runs even when debug output is filtered, and it throws
        // IllegalFormatException if fmt does not match args.
        Log.d(tag, String.format(fmt, args));
    }

    /**
     * 格式化日志，以本类标签输出。
     */
    public static void logFormat(String fmt, Object... args) {
        Log.d(TAG, String.format(fmt, args));
    }
}
