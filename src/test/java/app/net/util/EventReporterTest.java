/*
 * Checks that EventReporter's two calls reach a listener registered on EventDispatcher, with the
 * right event id and extra code.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;

import app.sdk.core.net.base.report.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void reportsReachRegisteredListener() {
        List<int[]> events = new ArrayList<>();
        EventDispatcher.register((eventId, arg1, arg2, extra, arg3) -> events.add(new int[]{eventId, extra}));

        EventReporter.reportEvent(11);
        EventReporter.reportEventWithCode(12, 34);

        // Exactly two entries show that each call dispatches once.
        assertEquals(2, events.size());
        assertEquals(11, events.get(0)[0]);
        // reportEvent, which takes no code, passes 0 as extra.
        assertEquals(0, events.get(0)[1]);
        assertEquals(12, events.get(1)[0]);
        assertEquals(34, events.get(1)[1]);
    }
}
