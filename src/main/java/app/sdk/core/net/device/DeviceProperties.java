/*
 * Returns the model and release straight from android.os.Build, with no default when either is
 * null.
 */
package app.sdk.core.net.device;

import android.os.Build;

/**
 * 设备属性，取自 android.os.Build
 */
public class DeviceProperties {
    // 设备型号
    public static String getDeviceName() {
        return Build.MODEL;
    }

    // Android 版本号
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
