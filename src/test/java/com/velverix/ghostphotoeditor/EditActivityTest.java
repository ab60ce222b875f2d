/*
 * Tests EditActivity under Robolectric through its views, the way a user reaches them. Before each
 * test, a file uri of drawable a.png is stored as "resulturi", the activity is set up, and the
 * main looper runs so posted work finishes. Helpers send synthetic touches at view coordinates and
 * tap stickers by their centre in the strip. The tests cover panel toggles, stickers, text fonts
 * and colours, handing the canvas to ShareActivity, and the promo popup.
 */
package com.velverix.ghostphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * The twelve font buttons; the text test expects each to give a distinct Typeface.
     */
    private static final int[] FONTS = {R.id.img_btn_font_01, R.id.img_btn_font_02, R.id.img_btn_font_03, R.id.img_btn_font_04,
            R.id.img_btn_font_05, R.id.img_btn_font_06, R.id.img_btn_font_07, R.id.img_btn_font_08,
            R.id.img_btn_font_09, R.id.img_btn_font_10, R.id.img_btn_font_11, R.id.img_btn_font_12};
    private EditActivity activity;

    @Before
    public void openThePhoto() {
        // The path is relative to the working folder, so the tests must run from the module's
        // root.
        String photo = "file://" + new File("src/main/res/drawable/a.png").getAbsolutePath();
        PreferenceUtil.getData(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("resulturi", photo).commit();
        activity = Robolectric.setupActivity(EditActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent lets a ViewGroup route the event to the child under the point, as a
        // real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the sticker at that place of the strip, as a user would. */
    private void addSticker(int position) {
        RecyclerView strip = (RecyclerView) view(R.id.recycle);
        View item = strip.getChildAt(position);
        // getLeft and getTop are relative to the strip, so this is the item's centre in the
        // strip's own coordinates.
        tap(strip, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoShowsAndBackCloses() throws Exception {
        // The image is polled while the looper runs, up to the ten-second limit in Host.waitFor.
        Host.waitFor(() -> ((ImageView) view(R.id.img_gallary)).getDrawable() != null);
        view(R.id.ts_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickersAreAddedMovedPutInEditAndDeleted() {
        View strip = view(R.id.recycle);
        // The sticker button toggles the strip: shown, hidden, then shown again for the rest of
        // the test.
        view(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        view(R.id.sticker).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        view(R.id.sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, ((RecyclerView) strip).getAdapter().getItemCount());

        ViewGroup canvas = (ViewGroup) view(R.id.relative);
        int views = canvas.getChildCount();
        addSticker(0);
        addSticker(1);
        assertEquals(views + 2, canvas.getChildCount());

        //both stickers stand in the middle: drag the second one, in edit, to the right
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a);
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float midX = canvas.getWidth() / 2f;
        float midY = canvas.getHeight() / 2f;
        // The canvas offers a touch to its top child first, so this down lands on the second
        // sticker.
        touch(canvas, MotionEvent.ACTION_DOWN, midX, midY);
        touch(canvas, MotionEvent.ACTION_MOVE, midX + 1.5f * w, midY);
        touch(canvas, MotionEvent.ACTION_UP, midX + 1.5f * w, midY);

        //a touch on the first one puts it in edit and the second one out: its delete handle is gone
        tap(canvas, midX, midY);
        // The second sticker's centre is now 1.5 widths to the right, so its top left corner sits
        // at midX + w, midY - h / 2. This tap is about 11 px from that corner, inside the handle
        // area, yet the count stays the same.
        tap(canvas, midX + w - 8, midY - h / 2 - 8);
        assertEquals(views + 2, canvas.getChildCount());

        //the first one's bottom right handle doubles it, then its top left handle deletes it
        touch(canvas, MotionEvent.ACTION_DOWN, midX + w / 2, midY + h / 2);
        touch(canvas, MotionEvent.ACTION_MOVE, midX + w, midY + h);
        touch(canvas, MotionEvent.ACTION_UP, midX + w, midY + h);
        tap(canvas, midX - w, midY - h);
        assertEquals(views + 1, canvas.getChildCount());
    }

    @Test
    public void textIsStyledAndPutOnThePhoto() {
        View textBox = view(R.id.text_box);
        EditText input = (EditText) view(R.id.text_user_input);
        view(R.id.edit_text).performClick();
        assertEquals(View.VISIBLE, textBox.getVisibility());
        view(R.id.edit_text).performClick();
        assertEquals(View.GONE, textBox.getVisibility());
        view(R.id.edit_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each button is checked with the input still empty, and the toast is reset first so an
        // earlier toast can't pass the check.
        for (int button : new int[] {R.id.img_btn_font, R.id.img_btn_color, R.id.img_btn_done_text}) {
            ShadowToast.reset();
            view(button).performClick();
            assertEquals("Enter Some Text First!", ShadowToast.getTextOfLatestToast());
        }

        input.setText("Boo");
        view(R.id.img_btn_font).performClick();
        assertEquals(View.VISIBLE, view(R.id.lin_font).getVisibility());
        Set<Typeface> typefaces = new HashSet<>();
        for (int font : FONTS) {
            view(font).performClick();
            typefaces.add(input.getTypeface());
        }
        // Twelve distinct typefaces in the set means no two font buttons share one.
        assertEquals(FONTS.length, typefaces.size());

        ColorPicker picker = (ColorPicker) view(R.id.clr_pic_1);
        view(R.id.img_btn_color).performClick();
        assertEquals(View.VISIBLE, view(R.id.clr_pic_main).getVisibility());
        picker.setColor(Color.RED);
        view(R.id.col_pic_ok).performClick();
        assertEquals(View.GONE, view(R.id.clr_pic_main).getVisibility());
        // OK applies the picker's colour and closes the panel; back, below, closes it and keeps
        // the colour chosen before.
        assertEquals(picker.getColor(), input.getCurrentTextColor());
        int chosen = input.getCurrentTextColor();
        view(R.id.img_btn_color).performClick();
        picker.setColor(Color.BLUE);
        view(R.id.col_pic_back).performClick();
        assertEquals(View.GONE, view(R.id.clr_pic_main).getVisibility());
        assertEquals(chosen, input.getCurrentTextColor());

        ImageView textImage = (ImageView) view(R.id.text_user_to_image);
        view(R.id.img_btn_done_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, textBox.getVisibility());
        assertEquals(View.VISIBLE, textImage.getVisibility());
        // Done turns the text into a picture as wide as the photo frame, img_frm.
        assertEquals(view(R.id.img_frm).getWidth(), textImage.getDrawable().getIntrinsicWidth());
        touch(textImage, MotionEvent.ACTION_DOWN, 10, 10);
        touch(textImage, MotionEvent.ACTION_MOVE, 40, 30);
        float[] moved = new float[9];
        textImage.getImageMatrix().getValues(moved);
        // A drag from 10,10 to 40,30 must leave the image matrix shifted by exactly 30, 20, so the
        // text starts with no shift and follows the finger one to one.
        assertEquals(30f, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, moved[Matrix.MTRANS_Y], 0.01f);

        view(R.id.edit_text).performClick();
        // Clear empties the input and hides both the text panel and the text picture.
        view(R.id.img_btn_clear_text).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, textBox.getVisibility());
        assertEquals(View.GONE, textImage.getVisibility());
    }

    @Test
    public void saveHandsTheCanvasToShare() {
        view(R.id.sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addSticker(0);
        View canvas = view(R.id.relative);
        view(R.id.ts_menu).performClick();
        // The menu button renders the canvas into Globale.bitmapdone at the canvas's own size, and
        // the canvas is square.
        assertEquals(canvas.getWidth(), Globale.bitmapdone.getWidth());
        assertEquals(canvas.getHeight(), Globale.bitmapdone.getHeight());
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoPopupOpensItsLink() throws Exception {
        String link = "https://play.google.com/store/apps/details?id=com.velverix.ghostscanner";
        // Only an https viewer is installed and activity checks are on, so the market link finds
        // no app and the popup falls back to the web link.
        Host.browserOnly();
        activity.fullScreen_popup.showDialog(activity, "http://localhost:8089/icon1.png", link);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.popup_image).performClick();
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(!popup.isShowing());

        Host.store();
        activity.fullScreen_popup.showDialog(activity, "http://localhost:8089/icon1.png", link);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_image).performClick();
        assertEquals(Host.storeLink(link), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.fullScreen_popup.showDialog(activity, "http://localhost:8089/icon1.png", link);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_close).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Close dismisses the popup without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
