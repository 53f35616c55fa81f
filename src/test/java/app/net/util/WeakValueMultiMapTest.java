/*
 * Checks that WeakValueMultiMap.getValues returns only live values, prunes cleared references from
 * the stored list, and drops a key once nothing is left.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WeakValueMultiMapTest {

    @Test
    public void getValuesDropsClearedReferences() {
        WeakValueMultiMap<String, String> map = new WeakValueMultiMap<>();
        String live = new String("live");
        // clear() empties the reference at once, so the test does not rely on garbage collection.
        WeakReference<String> cleared = new WeakReference<>(new String("gone"));
        cleared.clear();
        // The list must be mutable because getValues removes cleared references from it.
        map.map.put("k", new ArrayList<>(Arrays.asList(new WeakReference<>(live), cleared)));

        assertEquals(Collections.singletonList("live"), new ArrayList<>(map.getValues("k")));
        // Pruning changes the stored list itself, not just the returned view.
        assertEquals(1, map.map.get("k").size());
    }

    @Test
    public void removesKeyWhenNoValueIsLeft() {
        WeakValueMultiMap<String, String> map = new WeakValueMultiMap<>();
        WeakReference<String> cleared = new WeakReference<>(new String("gone"));
        cleared.clear();
        List<WeakReference<String>> refs = new ArrayList<>(Collections.singletonList(cleared));
        map.map.put("k", refs);

        // With every reference cleared, the result is empty and the key is removed.
        assertTrue(map.getValues("k").isEmpty());
        assertFalse(map.map.containsKey("k"));
        // A key that was never added also gives an empty result, not null.
        assertTrue(map.getValues("missing").isEmpty());
    }
}
