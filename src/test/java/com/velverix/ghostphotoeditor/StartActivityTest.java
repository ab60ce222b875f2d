/*
 * Tests the start screen under Robolectric: the share button, the popup menu, the Start button and
 * the six "more apps" icons. Host switches between a device that has only a browser and one with a
 * store, and the expected links change from web addresses to market: links. One test runs a local
 * server, waits until all six icons have images and checks that each opens its entry from
 * stubs/more_apps.json. The other runs without the server, waits for adsFallback and checks the
 * bundled icons and links.
 */
package com.velverix.ghostphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The three arrays are parallel: index i of each describes the same icon slot, from the view
     * id to its fallback drawable and link string.
     */
    private static final int[] ICONS = {R.id.icon11, R.id.icon12, R.id.icon13, R.id.icon14, R.id.icon15, R.id.icon16};
    private static final int[] FALLBACK_ICONS = {R.drawable.goastdetect, R.drawable.agedetect, R.drawable.familypip,
            R.drawable.shader, R.drawable.lovetest, R.drawable.logomaker};
    private static final int[] FALLBACK_LINKS = {R.string.goastdetect, R.string.agedetect, R.string.famelypip,
            R.string.shader, R.string.lovetest, R.string.logomaker};

    /**
     * Each call takes one intent off the shadow's queue of started activities, so every click must
     * start exactly one activity or later calls read the wrong intent.
     */
    private static String opened(StartActivity activity, int view) {
        activity.findViewById(view).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * Opens the menu with the fs_menu button, then calls the popup's click listener directly with
     * the chosen item, because the menu itself is never drawn in the test.
     */
    private static String menuItem(StartActivity activity, int item) {
        activity.findViewById(R.id.fs_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void shareSendsTheAppLink() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.fs_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is a fixed line, a newline and then the applink string.
        assertEquals("Ghost Photo Editor app by #exampleapps\n" + activity.getString(R.string.applink),
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuOpensTheStoreElseTheWeb() throws Exception {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        String developer = "https://play.google.com/store/apps/developer?id=Example+Apps";
        String app = activity.getString(R.string.strUriApp00);
        // With only a browser, the developer item and the app item must open https links. After
        // Host.store() the same items must give market: links, so the activity picks its link at
        // each click and does not fix it once.
        Host.browserOnly();
        assertEquals(developer, menuItem(activity, R.id.item1));
        assertEquals(app, menuItem(activity, R.id.item2));
        Host.store();
        assertEquals("market://search?q=pub:Example+Apps", menuItem(activity, R.id.item1));
        assertEquals("market://details?id=com.velverix.ghostphotoeditor", menuItem(activity, R.id.item2));
    }

    @Test
    public void startOpensTheCamera() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.start).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsComeFromTheServer() throws Exception {
        // The server is a separate process, destroyed and awaited in finally so it cannot outlive
        // a failing test and keep serving the next one.
        Process server = Host.startServer();
        try {
            final StartActivity activity = Robolectric.setupActivity(StartActivity.class);
            // The listing and its icons arrive asynchronously and are delivered on the main
            // thread, so the test polls until every one of the six ImageViews has a drawable.
            Host.waitFor(() -> {
                for (int icon : ICONS) {
                    if (((ImageView) activity.findViewById(icon)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            });
            // adsFallback must stay false, which shows the server's listing was used rather than
            // the bundled icons.
            assertFalse(activity.adsFallback);
            // The entries are read in order, and entry i is expected behind icon i, so the
            // listing's order decides which link each icon opens.
            JSONArray listing = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/more_apps.json")), "UTF-8"));
            Host.browserOnly();
            Host.store();
            for (int i = 0; i < ICONS.length; i++) {
                // Host.storeLink turns a listing link into the store form that the click is
                // expected to open.
                assertEquals(Host.storeLink(listing.getJSONObject(i).getString("link")), opened(activity, ICONS[i]));
            }
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void moreAppsFallBackWithoutTheServer() throws Exception {
        final StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // With no server the request fails, and the test waits only until the activity raises
        // adsFallback.
        Host.waitFor(() -> activity.adsFallback);
        for (int i = 0; i < ICONS.length; i++) {
            ImageView icon = (ImageView) activity.findViewById(ICONS[i]);
            // getCreatedFromResId proves each icon was built from its bundled drawable resource,
            // in the same order as FALLBACK_ICONS.
            assertEquals(FALLBACK_ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        Host.browserOnly();
        for (int i = 0; i < ICONS.length; i++) {
            assertEquals(activity.getString(FALLBACK_LINKS[i]), opened(activity, ICONS[i]));
        }
        Host.store();
        for (int i = 0; i < ICONS.length; i++) {
            assertEquals(Host.storeLink(activity.getString(FALLBACK_LINKS[i])), opened(activity, ICONS[i]));
        }
    }
}
