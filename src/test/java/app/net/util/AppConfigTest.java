/*
 * Robolectric tests of AppConfig: its single instance, a hit counter checked against a threshold,
 * switches read from the library's SharedPreferences, and logging. Each test starts with the
 * counter reset and threshold -1, and the first isOverThreshold call leaves the threshold at 3.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sdk.core.net.base.env.Environment;
import app.sdk.core.net.base.report.EventDispatcher;
import app.shared.text.codec.impl.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private AppConfig config;

    @Before
    public void setUp() {
        // AppConfig reads its switches through Environment.getConfig, which needs this Context.
        Environment.getInstance().init(RuntimeEnvironment.getApplication(), null);
        config = AppConfig.getInstance();
        config.resetCounter();
        // With -1, the next check sets the threshold again, and it becomes 3.
        config.threshold = -1;
    }

    @Test
    public void getInstanceGivesOneInstance() {
        assertSame(config, AppConfig.getInstance());
    }

    @Test
    public void hitCounterReachesThresholdAndReports() {
        List<Integer> events = new ArrayList<>();
        // This listener stays registered for later tests, because EventDispatcher keeps it in a
        // static list.
        EventDispatcher.register((eventId, arg1, arg2, extra, arg3) -> events.add(eventId));

        assertFalse(config.isOverThreshold());
        assertEquals(3, config.threshold);
        config.recordHit();
        config.recordHit();
        assertFalse(config.isOverThreshold());
        assertTrue(events.isEmpty());
        // The third hit reaches the threshold of 3. Only now does isOverThreshold turn true and a
        // single event, 9130064, get dispatched.
        config.recordHit();
        assertTrue(config.isOverThreshold());
        assertEquals(List.of(9130064), events);

        config.resetCounter();
        assertFalse(config.isOverThreshold());
    }

    @Test
    public void checkAllowedBelowThresholdOnly() {
        assertTrue(config.checkAllowed("https://a.example/"));
        // A counter equal to the threshold is already refused.
        config.counter.set(3);
        assertFalse(config.checkAllowed("https://a.example/"));
    }

    @Test
    public void switchesFollowConfig() {
        assertFalse(config.checkLimit());
        assertFalse(config.rejectRequest());
        assertFalse(config.isBlocked());

        // Writing 1 under this key turns on all three switches at once.
        Environment.getInstance().getConfig().edit()
                .putInt(StringDecoder.decode(new byte[]{}, 218), 1).commit();
        assertTrue(config.checkLimit());
        assertTrue(config.rejectRequest());
        assertTrue(config.isBlocked());
        // 开关打开时，阈值以下也不允许
        config.threshold = 3;
        // The counter is still 0 here, so the switch alone causes the refusal.
        assertFalse(config.checkAllowed("https://a.example/"));
    }

    @Test
    public void logAndReturnLogsMessage() {
        assertEquals("done", config.logAndReturn("done"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.endsWith("done")));
    }
}
