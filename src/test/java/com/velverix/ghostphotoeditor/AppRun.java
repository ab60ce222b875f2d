/*
 * Resolves the app's launcher activity from the package manager's launch intent, drives it through
 * Robolectric's full setup, and prints its visible view tree depth first. Each view gets one line,
 * indented two more spaces per level. The more-apps server runs for the whole run and is destroyed
 * and awaited in finally, even when launching fails.
 */
package com.velverix.ghostphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the more-apps server up, the
 * launch intent taken from the manifest, then prints what the screen shows.
 * Not part of the tests: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        Process server = Host.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // asSubclass throws a ClassCastException if the manifest's launcher is not an
            // Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Screen of " + launcher.getSimpleName() + ":");
            print(activity.findViewById(android.R.id.content), "  ");
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            // Every TextView subclass, buttons included, prints its text in quotes after its id.
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // An ImageView gets [picture] only once a drawable is set, so an image still loading
        // prints without it.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " [picture]";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
