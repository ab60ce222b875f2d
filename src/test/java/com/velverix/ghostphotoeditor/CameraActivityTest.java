/*
 * Tests CameraActivity without a camera or a gallery. Each click's started intent is read from the
 * activity's shadow and answered with a made-up result. Then the stored "resulturi" and the next
 * started activity are checked.
 */
package com.velverix.ghostphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets a freshly set up
     * activity.
     */
    private final CameraActivity activity = Robolectric.setupActivity(CameraActivity.class);
    private final ShadowActivity screen = shadowOf(activity);

    /** Clicks the button and answers the activity it starts with the result. */
    private Intent pick(int button, int resultCode, Intent result) {
        activity.findViewById(button).performClick();
        Intent asked = screen.getNextStartedActivity();
        // receiveResult calls onActivityResult with the request code the asked intent was started
        // with.
        screen.receiveResult(asked, resultCode, result);
        return asked;
    }

    private String resultUri() {
        // The null default tells a value that was never stored apart from a stored one.
        return PreferenceUtil.getData(activity).getString("resulturi", null);
    }

    @Test
    public void galleryAndCameraPhotosOpenTheEditor() {
        Intent asked = pick(R.id.gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());
        assertEquals("content://media/external/images/media/7", resultUri());
        assertEquals(EditActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // The result carries a 40 by 30 bitmap in the "data" extra, where onActivityResult reads
        // the camera picture.
        asked = pick(R.id.camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The stored uri is a file uri, so its path is the JPEG itself; its folder and non-zero
        // length show that the write happened.
        File photo = new File(Uri.parse(resultUri()).getPath());
        assertEquals(activity.getFilesDir(), photo.getParentFile());
        assertTrue(photo.length() > 0);
        assertEquals(EditActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickOpensNothing() {
        // Both cancels carry a null intent, so the result code check is what stops them.
        pick(R.id.gallery, Activity.RESULT_CANCELED, null);
        pick(R.id.camera, Activity.RESULT_CANCELED, null);
        assertNull(resultUri());
        assertNull(screen.getNextStartedActivity());
    }
}
