/*
 * Checks that isHostInList compares only a URL's host with the list, ignoring path and query.
 */
package app.net.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void isHostInList() {
        List<String> hosts = Arrays.asList("a.example", "b.example");
        assertTrue(UrlUtils.isHostInList("https://b.example/path?q=1", hosts));
        assertFalse(UrlUtils.isHostInList("https://c.example/path", hosts));
        // An empty URL, an empty list and a null list all give false rather than throwing.
        assertFalse(UrlUtils.isHostInList("", hosts));
        assertFalse(UrlUtils.isHostInList("https://a.example/", Collections.emptyList()));
        assertFalse(UrlUtils.isHostInList("https://a.example/", null));
    }
}
