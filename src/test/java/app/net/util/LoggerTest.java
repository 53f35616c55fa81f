/*
 * Checks that Logger's four methods write to android.util.Log, captured by ShadowLog, with the
 * given tag, level, text and throwable. logException uses Logger's own TAG.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void messagesReachAndroidLog() {
        Throwable t = new IllegalStateException("boom");
        Logger.logDebug("net", "hello");
        Logger.logFormatted("net", "%s=%d", "count", 3);
        Logger.logError("net", "failed", t);
        Logger.logException("oops", t);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("net");
        // Only three entries, because logException writes under Logger.TAG, not "net".
        assertEquals(3, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("hello", logs.get(0).msg);
        // The pattern is applied to the arguments, so "%s=%d" with "count" and 3 gives "count=3".
        assertEquals("count=3", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(2).type);
        // logError passes the same Throwable object through, not a copy or wrapper.
        assertSame(t, logs.get(2).throwable);
        ShadowLog.LogItem own = ShadowLog.getLogsForTag(Logger.TAG).get(0);
        assertEquals("oops", own.msg);
        assertSame(t, own.throwable);
    }
}
