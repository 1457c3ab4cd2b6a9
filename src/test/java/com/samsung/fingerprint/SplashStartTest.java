/*
 * Runs the splash against a real HTTP server on the loopback interface that serves the sample ad
 * config, and checks each way the start can end. The possible endings are: MainActivity with the
 * config cached, a redirect or update opening a store page, a retry dialog when internet is
 * required but missing or the request fails, and a single outcome for an unreadable body or a 404.
 * The server address reaches the splash through the ads.config.url system property. The server
 * sits in a static field so that stop can close whichever server a test started.
 */
package com.samsung.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.samsung.fingerprint.ads.AppManage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash fetches the ad config and ends in one outcome. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    /**
     * Only one server at a time: serve overwrites this field, so stop must run before a second
     * serve, or the first server keeps running with no reference left.
     */
    private static HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        stop();
    }

    /** Stops the config server, if any, and clears ads.config.url. */
    static void stop() {
        System.clearProperty("ads.config.url");
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The sample config of stubs/ads-config. */
    static JsonObject sample() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/ads-config/config.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, JsonObject.class);
    }

    static JsonObject settings(JsonObject config) {
        return config.getAsJsonObject("APP_SETTINGS");
    }

    /** Serves config as config.json on this machine and points ads.config.url at it (see stop). */
    static void serve(JsonObject config) throws Exception {
        byte[] body = config.toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /config.json are handled; any other path gets the server's 404.
        server.createContext("/config.json", exchange -> {
            // The content length is the exact byte count; the body is then written and the
            // exchange closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ads.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the splash and waits until it asks for the next screen. */
    static SplashActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    private static void noServer() throws Exception {
        // The port is bound and then closed when the try block ends, so the URL points at a port
        // with nothing listening and the request cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("ads.config.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void sampleConfigIsCachedAndStartLandsOnMain() throws Exception {
        JsonObject config = sample();
        serve(config);
        // Cleared first, so the assertion below proves the splash copied Interstitial1 out of the
        // fetched config.
        AppManage.ADMOB_I1 = "";

        SplashActivity splash = launch();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Compared as parsed JSON, so key order and spacing don't matter.
        assertEquals(config, new Gson().fromJson(prefs().getString("response", ""), JsonObject.class));
        String i1 = config.getAsJsonObject("PLACEMENT").getAsJsonObject("Admob").get("Interstitial1").getAsString();
        assertEquals(i1, AppManage.ADMOB_I1);
    }

    @Test
    public void redirectOpensNewPackageAndUpdateOpensOwnStorePage() throws Exception {
        JsonObject config = sample();
        // With both flags set to 1, the redirect to the other package wins. With the redirect off,
        // the update flag opens the app's own store page.
        settings(config).addProperty("app_redirectOtherAppStatus", 1);
        settings(config).addProperty("app_updateAppDialogStatus", 1);
        settings(config).addProperty("app_versionCode", "1,5");
        serve(config);
        Intent redirect = shadowOf(launch()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newsample", redirect.getDataString());
        // Stopped before serving the changed config, since serve replaces the static server.
        stop();

        settings(config).addProperty("app_redirectOtherAppStatus", 0);
        serve(config);
        Intent update = shadowOf(launch()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.samsung.fingerprint", update.getDataString());
    }

    @Test
    public void offlineWithoutServerShowsRetryWhenInternetIsNeededElseGoesOn() throws Exception {
        noServer();
        prefs().edit().putBoolean("need_internet", true).commit();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);

        // Built directly rather than through launch, because this run ends in a dialog, not in a
        // started screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(retry);
        TextView button = retry.findViewById(R.id.retry_buttton);
        // The retry text is polled because it may appear after the dialog does.
        TestSupport.waitFor(() -> button.getText().toString().equals("Please Connect To Internet"));
        assertTrue(retry.isShowing());
        assertEquals("Please Connect To Internet", button.getText().toString());
        // Offline, the button restarts the splash itself instead of going on.
        button.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TestSupport.reset();
        // Same dead port and no network, but with need_internet false the splash goes on to
        // MainActivity anyway.
        prefs().edit().putBoolean("need_internet", false).commit();
        SplashActivity next = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadableConfigOrAnErrorStatusGoesOnOnce() throws Exception {
        // A body the parse can't finish reports one outcome, not two.
        JsonObject config = sample();
        config.remove("APPS_DATA");
        serve(config);
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The queue of started intents is empty after the first one, so exactly one outcome was
        // reported.
        assertNull(shadowOf(splash).getNextStartedActivity());
        stop();

        // No config.json under the URL: the 404 goes on as a failed request.
        TestSupport.reset();
        serve(sample());
        // The same server under a path it does not handle, so the request gets a 404.
        System.setProperty("ads.config.url", System.getProperty("ads.config.url") + "missing/");
        assertEquals(MainActivity.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestOnlineShowsRetryWhenInternetIsNeeded() throws Exception {
        // Online (Robolectric's default network), so only the failed request brings the dialog up.
        noServer();
        prefs().edit().putBoolean("need_internet", true).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        TextView button = retry.findViewById(R.id.retry_buttton);
        // The online failure uses different button text from the offline case, and tapping it goes
        // on to MainActivity instead of restarting the splash.
        assertEquals("Retry Again", button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
