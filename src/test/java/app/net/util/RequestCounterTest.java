/*
 * Checks that RequestCounter's lookup counts default to 0 and that BoundedCountMap keeps at most
 * its capacity by dropping the eldest entry.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestCounterTest {

    @Test
    public void readsLookupCounts() {
        RequestCounter counter = RequestCounter.getInstance();
        // Fills lookupCache directly, so only the read path is tested.
        counter.lookupCache.put("a.example", 5);
        assertEquals(5, counter.getLookupCount("a.example"));
        // Unknown and empty hosts both give 0, not null or an exception.
        assertEquals(0, counter.getLookupCount("b.example"));
        assertEquals(0, counter.getLookupCount(""));
    }

    @Test
    public void boundedMapDropsEldest() {
        // With capacity 2, putting a third key evicts "a", the eldest, and the size stays 2.
        RequestCounter.BoundedCountMap map = new RequestCounter.BoundedCountMap(2);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        assertFalse(map.containsKey("a"));
        assertEquals(2, map.size());
        assertEquals(3, map.getCount("c"));
    }
}
