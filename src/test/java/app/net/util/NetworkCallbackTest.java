/*
 * Checks that the connectivity callback NetworkUtils registers stores the detected type, which
 * getCurrentType then returns.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.sdk.core.net.base.env.Environment;
import app.sdk.core.net.base.env.model.NetworkType;

import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * NetworkUtils 在类加载时注册回调，而 Robolectric 每个测试后清空回调：
 * 本类只有这一个测试，在自己的 JVM 中首次加载 NetworkUtils。
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallbackTest {

    @Test
    public void getCurrentTypeGivesWhatCallbackSet() {
        // init runs before the next line first touches NetworkUtils.
        Environment.getInstance().init(RuntimeEnvironment.getApplication(), null);
        NetworkUtils.cachedType = null; // 加载类并清空缓存
        // With the cache empty and no callback fired yet, getCurrentType gives null instead of
        // detecting.
        assertNull(NetworkUtils.getCurrentType());

        ConnectivityManager mgr = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(mgr).setNetworkCallbacksEnabled(true);
        shadowOf(mgr).setNetworkCapabilities(mgr.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // Idling the main looper runs the queued callback, which fills the cache.
        shadowOf(Looper.getMainLooper()).idle();
        // The test compares with detectNetworkType rather than a fixed type, so it holds whatever
        // the shadow capabilities map to.
        assertEquals(NetworkUtils.detectNetworkType(), NetworkUtils.getCurrentType());
    }
}
