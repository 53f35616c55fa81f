/*
 * Checks that DeviceInfo returns Build's model and release when they are set. When Build gives
 * null, it returns defaults produced by the decoders.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;

import app.shared.text.codec.impl.ByteStringDecoder;
import app.shared.text.codec.impl.StringDecoder;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void givesDeviceNameAndVersion() {
        // ShadowBuild sets the Build fields inside the Robolectric sandbox.
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Pixel 9", DeviceInfo.getDeviceName());
        assertEquals("15", DeviceInfo.getSafeVersion());
    }

    @Test
    public void givesDefaultsWhenDeviceGivesNone() {
        ShadowBuild.setModel(null);
        ShadowBuild.setVersionRelease(null);
        // The expected values come from the same decoder calls, so the test does not depend on
        // their literal text.
        assertEquals(ByteStringDecoder.decode(new byte[]{}, 106), DeviceInfo.getDeviceName());
        assertEquals(StringDecoder.decode(new byte[]{}, 197), DeviceInfo.getSafeVersion());
    }
}
