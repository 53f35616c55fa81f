/*
 * Forwards events to EventDispatcher. reportEvent is shorthand for sending extra 0, and the other
 * dispatch arguments are always null.
 */
package app.net.util;

import app.sdk.core.net.base.report.EventDispatcher;

/**
 * 事件上报工具类
 */
public class EventReporter {

    // 上报事件并附带附加数据
    public static void reportEventWithCode(int eventId, int extra) {
        EventDispatcher.dispatch(eventId, null, null, extra, null);
    }

    // 上报无附加数据的事件
    public static void reportEvent(int eventId) {
        // 附加参数为0
        reportEventWithCode(eventId, 0);
    }
}
