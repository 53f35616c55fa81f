/*
 * Robolectric tests of NetworkUtils: which status codes count as redirects, how an active mobile
 * network's subtype maps to NetworkType, and how connect follows HTTP redirects from a local JDK
 * HttpServer. The redirect test also shows the hop limit: from /hop/0 connect stops after three
 * redirects and returns the connection that still answers 302.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.sdk.core.net.base.env.Environment;
import app.sdk.core.net.base.env.model.NetworkType;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private HttpServer server;

    @Before
    public void setUp() {
        // Each test starts with a Context and no NetworkHelper, so mapSubtype has nothing extra to
        // call.
        Environment.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        // Only the redirect test starts a server; stop(0) closes it without waiting.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void isRedirectCode() {
        // Only 301, 302 and 303 count; 304 Not Modified and 200 do not.
        assertTrue(NetworkUtils.isRedirectCode(301));
        assertTrue(NetworkUtils.isRedirectCode(302));
        assertTrue(NetworkUtils.isRedirectCode(303));
        assertFalse(NetworkUtils.isRedirectCode(200));
        assertFalse(NetworkUtils.isRedirectCode(304));
    }

    @Test
    public void mapSubtypeGivesGeneration() {
        ConnectivityManager mgr = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // GPRS maps to NET_2G, UMTS to NET_3G and LTE to NET_4G. An unknown subtype gives UNKNOWN.
        assertEquals(NetworkType.NET_2G, mapWithSubtype(mgr, TelephonyManager.NETWORK_TYPE_GPRS));
        assertEquals(NetworkType.NET_3G, mapWithSubtype(mgr, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals(NetworkType.NET_4G, mapWithSubtype(mgr, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(NetworkType.UNKNOWN, mapWithSubtype(mgr, TelephonyManager.NETWORK_TYPE_UNKNOWN));

        // 传入的 NetworkHelper 先被调用，再照常映射
        AtomicInteger updates = new AtomicInteger();
        // The method reference stands in for NetworkHelper.update, counting calls.
        Environment.getInstance().init(RuntimeEnvironment.getApplication(), updates::incrementAndGet);
        assertEquals(NetworkType.NET_4G, mapWithSubtype(mgr, TelephonyManager.NETWORK_TYPE_LTE));
        // One mapping gives one update call, so the helper runs once per mapSubtype.
        assertEquals(1, updates.get());
    }

    private static NetworkType mapWithSubtype(ConnectivityManager mgr, int subtype) {
        // Replaces the active network with a connected mobile network of the given subtype, so
        // mapSubtype sees only this subtype.
        shadowOf(mgr).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED));
        return NetworkUtils.mapSubtype(mgr);
    }

    @Test
    public void connectFollowsRedirectsUpToLimit() throws Exception {
        // Port 0 asks the system for any free port. open reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/hop/")) {
                // 无尽的重定向链：/hop/N -> /hop/N+1
                int n = Integer.parseInt(path.substring(5));
                exchange.getResponseHeaders().add("Location", "/hop/" + (n + 1));
                // Length -1 sends the headers with no body.
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", "/ok");
                exchange.sendResponseHeaders(301, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();

        // A 200 response comes back as the same connection, with no redirect.
        HttpURLConnection conn = NetworkUtils.connect(open("/ok"));
        assertEquals(200, conn.getResponseCode());

        conn = NetworkUtils.connect(open("/moved"));
        assertEquals(200, conn.getResponseCode());
        // connect follows the single 301, and the returned connection's URL is the final /ok.
        assertEquals("/ok", conn.getURL().getPath());

        conn = NetworkUtils.connect(open("/hop/0"));
        // Three redirects are followed (to /hop/1, /hop/2, /hop/3), and then connect stops rather
        // than looping forever.
        assertEquals(302, conn.getResponseCode());
        assertEquals("/hop/3", conn.getURL().getPath());

        // A null connection gives null instead of throwing.
        assertNull(NetworkUtils.connect(null));
    }

    private HttpURLConnection open(String path) throws Exception {
        // The URL is built from the bound port each time, since it changes with every run.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
    }
}
