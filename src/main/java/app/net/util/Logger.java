package app.net.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 日志记录工具类，各方法均为空实现。
 */
public class Logger {
    static {
        new ReentrantReadWriteLock();
    }

    /**
     * 单参数日志（空实现）。
     */
    public static void logTag(String tag) {
    }

    /**
     * 不含异常的错误日志，转交三参数版本。
     */
    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    /**
     * 附带异常信息的错误日志（空实现）。
     */
    public static void logError(String tag, String msg, Throwable t) {
    }

    /**
     * 调试日志（空实现）。
     */
    public static void logDebug(String tag, String msg) {
    }

    /**
     * 异常日志（空实现）。
     */
    public static void logException(String msg, Throwable t) {
    }

    /**
     * 带标签的格式化日志（空实现）。
     */
    public static void logFormatted(String tag, String fmt, Object... args) {
    }

    /**
     * 格式化日志（空实现）。
     */
    public static void logFormat(String fmt, Object... args) {
    }
}
