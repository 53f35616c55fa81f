/*
 * Holds a static list of listeners and hands every dispatched event, with its five arguments
 * unchanged, to each one in registration order.
 */
package app.sdk.core.net.base.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发器，把事件交给调用方注册的监听器
 */
public class EventDispatcher {

    /**
     * 事件监听器
     */
    public interface Listener {
        void onEvent(int eventId, Object arg1, Object arg2, int extra, Object arg3);
    }

    /**
     * Copy-on-write, so dispatch loops over a snapshot and a listener added mid-dispatch misses
     * that event. Nothing is ever removed, and adding a duplicate gets it called twice.
     */
    public static final List<Listener> listeners = new CopyOnWriteArrayList<>(); // 已注册的监听器

    // 注册监听器
    public static void register(Listener listener) {
        listeners.add(listener);
    }

    // 分发事件给所有监听器
    public static void dispatch(int eventId, Object arg1, Object arg2, int extra, Object arg3) {
        for (Listener listener : listeners) {
            listener.onEvent(eventId, arg1, arg2, extra, arg3);
        }
    }
}
