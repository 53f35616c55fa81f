/*
 * Returns the device name and version from DeviceProperties, substituting a fixed decoded fallback
 * string when either lookup gives null.
 */
package app.net.util;

import app.sdk.core.net.device.DeviceProperties;
import app.shared.text.codec.impl.ByteStringDecoder;
import app.shared.text.codec.impl.StringDecoder;

/**
 * 返回设备相关信息，取不到时返回默认值。
 */
public class DeviceInfo {
    public static String getDeviceName() {
        String name = DeviceProperties.getDeviceName();
        return name != null ? name : ByteStringDecoder.decode(new byte[]{}, 106);
    }

    public static String getSafeVersion() {
        String v = DeviceProperties.getVersion();
        return v != null ? v : StringDecoder.decode(new byte[]{}, 197);
    }
}
