/*
 * Tests the screen that saves or shares a finished picture, running it under Robolectric. Each
 * test first sets the static Globale.bitmapdone to a 60×60 bitmap and then launches ShareActivity.
 * The tests then press the screen's buttons. They check the file written to the app's Pictures
 * folder, the toast, the share intent and that Back finishes the activity.
 */
package com.velverix.ghostphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * The bitmap must be set before setupActivity runs the activity's lifecycle, so the screen has
     * a known picture from the start; its width of 60 is what the save test looks for in the file.
     */
    private ShareActivity start() {
        Globale.bitmapdone = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        return Robolectric.setupActivity(ShareActivity.class);
    }

    @Test
    public void saveWritesThePicture() {
        ShareActivity activity = start();
        activity.findViewById(R.id.sh_save).performClick();
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, so a single click must write one picture and nothing else
        // into that folder.
        assertEquals(1, saved.length);
        assertEquals(60, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // The toast must be the saved_to string with the saved file's path filled in.
        assertEquals(activity.getString(R.string.saved_to, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePictureAndBackCloses() throws Exception {
        ShareActivity activity = start();
        activity.findViewById(R.id.sh_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is listed only after the share click, so sharing must itself write the picture;
        // its name then appears at the end of the content URI.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // The URI uses the fileprovider authority and the "pictures" path, so the intent points at
        // the saved file through the provider rather than at a plain file path.
        assertEquals("content://com.velverix.ghostphotoeditor.fileprovider/pictures/" + saved[0].getName(), stream.toString());
        activity.findViewById(R.id.sh_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
