/*
 * Checks that ResultStore keeps each value as Base64 text under its key and skips an empty key.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultStoreTest {

    @Test
    public void storesEncodedValueUnderKey() throws Exception {
        ResultStore.store("code", 42);
        String encoded = ResultStore.sharedStore.get("code");
        // Decoding with the same flags and UTF-8 gives back "42", the number's decimal text.
        assertEquals("42", new String(Base64.decode(encoded, Base64.NO_WRAP | Base64.URL_SAFE), "UTF-8"));

        ResultStore.store("", 7);
        // An empty key stores nothing.
        assertFalse(ResultStore.sharedStore.containsKey(""));
    }
}
