/*
 * Submits a task to each of ThreadPools' four executors and checks that it runs.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolsTest {

    @Test
    public void eachPoolRunsTask() throws Exception {
        ExecutorService[] pools = {ThreadPools.cachedExecutor,
                ThreadPools.singleExecutor, ThreadPools.serialExecutor};
        for (ExecutorService pool : pools) {
            // The five-second timeout fails the test instead of hanging if a pool never runs the
            // task.
            assertEquals("ran", pool.submit(() -> "ran").get(5, TimeUnit.SECONDS));
        }
        // The scheduled pool is checked on its own, since it takes a delay.
        assertEquals("ran", ThreadPools.scheduledExecutor.schedule(() -> "ran", 10, TimeUnit.MILLISECONDS)
                .get(5, TimeUnit.SECONDS));
    }
}
