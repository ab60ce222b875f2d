package com.velverix.ghostphotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests need of the device: a browser and maybe a store app, the more-apps server, time for background work. */
class Host {
    static void browserOnly() throws Exception {
        // Makes startActivity throw ActivityNotFoundException when nothing matches, as on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addViewer(new ComponentName("org.example.browser", "org.example.browser.Browser"), "https");
    }

    /** Adds a store app that opens market://details and market://search links. */
    static void store() {
        addViewer(new ComponentName("org.example.store", "org.example.store.Store"), "market", "details", "search");
    }

    /** Installs an app whose activity views links of the scheme, at any of the hosts if some are given. */
    private static void addViewer(ComponentName viewer, String scheme, String... hosts) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Calling this again in the same test adds no second activity.
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        for (String host : hosts) {
            // A null port matches links on any port.
            filter.addDataAuthority(host, null);
        }
        packageManager.addIntentFilterForActivity(viewer, filter);
    }

    /** The store app's link to the app that a Google Play web link shows. */
    static String storeLink(String webLink) {
        return "market://details?id=" + Uri.parse(webLink).getQueryParameter("id");
    }

    /** Starts stubs/more_apps_server.py and waits until it listens. */
    static Process startServer() throws Exception {
        Process server = new ProcessBuilder("python3", "stubs/more_apps_server.py").inheritIO().start();
        // Tries up to 101 times, 100 ms apart, about ten seconds in all, then rethrows the last
        // connect failure.
        for (int tries = 0; ; tries++) {
            // A successful connect means the server listens. The socket closes at once.
            try (Socket ignored = new Socket("localhost", 8089)) {
                return server;
            } catch (IOException e) {
                if (tries == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Runs the main looper and its clock until the condition holds, as answers of other threads arrive. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up ten seconds after the start.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the looper's clock 20 ms and runs what falls due. The sleep below lets real
            // background threads get on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
