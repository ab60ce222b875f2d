/*
 * Runs the photo editing screen: it loads the photo whose URI is stored in preferences under
 * "resulturi", lets the user stack sticker images picked from a horizontal RecyclerView, and lets
 * them compose a text overlay in an EditText with a chosen font and colour. Finishing the text
 * snapshots the EditText into a bitmap shown in an overlay ImageView; one finger drags it and two
 * fingers scale and rotate it through matrixText. Stickers are StickerView children of the canvas
 * layout, tracked in mViews, and mCurrentView marks the single sticker in edit. Saving clears
 * sticker edit state, snapshots the whole layout into Globale.bitmapdone, opens ShareActivity, and
 * shows an interstitial ad if one has loaded.
 */
package com.velverix.ghostphotoeditor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velverix.ghostphotoeditor.view.BubbleTextView;
import com.velverix.ghostphotoeditor.view.StickerView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends AppCompatActivity{

    /**
     * Touch modes used by the sticker gesture fields below; the text overlay keeps its own
     * parallel set in modeText.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int NONEText = 0;
    private static final int DRAGText = 1;
    private static final int ZOOMText = 2;
    FullScreen_popup fullScreen_popup;
    ArrayList<Integer> face_list;
    private ArrayList<View> mViews;
    RecyclerView recyclerView;
    Bitmap bmp;
    ImageView back,banner_image;
    private InterstitialAd mInterstitialAd;
    int stickerId;
    AdRequest adRequest;
    TextView title;
    /**
     * Set by a tap in the sticker picker and cleared by save, which calls setInEdit(false) on
     * mCurrentView only while this is true.
     */
    boolean stickerInEdit;
    int flag1;
    ImageView sticker,img_gallary,text,save;
    RelativeLayout layout;
    /**
     * Sticker currently showing its edit controls; setCurrentEdit and onEdit turn the previous
     * sticker off before switching, so at most one is in edit.
     */
    private StickerView mCurrentView;
    private BubbleTextView mCurrentEditTextView;
    private RelativeLayout textbox;
    private EditText textUserInput;
    private ImageButton imgBtnFont, imgBtnColor, imgBtnDoneText, imgBtnClearText;
    private ImageView textUserToImage;
    private ImageView imgfrm;
    private LinearLayout colPicMain;
    private Button colPicBack, colPicOk;
    private ColorPicker colPicCP;
    private SVBar colPicSVBar;
    private OpacityBar colPicOpacityBar;
    private SaturationBar colPicSaturationBar;
    private ValueBar colPicValueBar;
    private HorizontalScrollView linFont;
    /**
     * Snapshot of the EditText taken when text editing is done; it is stretched to imgfrm's size
     * before being shown.
     */
    private Bitmap bitmapText;
    private Typeface font01, font02, font03, font04, font05, font06, font07, font08, font09, font10, font11, font12;
    private ImageButton imgBtnFont01, imgBtnFont02, imgBtnFont03, imgBtnFont04, imgBtnFont05, imgBtnFont06, imgBtnFont07, imgBtnFont08, imgBtnFont09, imgBtnFont10, imgBtnFont11, imgBtnFont12;
    private String hurryIcon, hurryLink, hurryMsg,hurryIcon1, hurryLink1, hurryMsg1;

    /**
     * boolTxt is the overlay touch listener's return value; ACTION_DOWN sets it true so the rest
     * of the gesture keeps reaching that listener.
     */
    private boolean boolStk, boolUsr, boolTxt;
    /**
     * ontxt is set when text mode opens and cleared by clear or done; opening text mode resets the
     * other three flags.
     */
    private boolean ontxt, onstk, onfrm;
    private boolean onfil = false;

//Sticker treatment
    private Matrix matrix  = new Matrix();
    private Matrix savedMatrix = new Matrix();
    int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    float oldDist = 1f;
    float d = 0f;
    float newRot = 0f;
    float[] lastEvent = null;
    boolean ishurry1 = false,ishurry = false;

//Text treatment
    float[] lastEventText = null;
    /**
     * Angle in degrees between the two fingers when the second one touched; each move rotates by
     * newRotText minus this value.
     */
    float dText = 0f;
    float newRotText = 0f;
    /**
     * matrixText is the overlay's live transform, and savedMatrixText is its value at gesture
     * start; each move rebuilds from the saved copy rather than piling up per-event changes.
     */
    private Matrix matrixText = new Matrix();
    private Matrix savedMatrixText = new Matrix();
    int modeText = NONEText;
    private PointF startText = new PointF();
    private PointF midText = new PointF();
    /**
     * Finger spacing in pixels at pinch start; the scale factor on each move divides the current
     * spacing by it.
     */
    float oldDistText = 1f;

    public boolean b1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // The ad is requested at startup so it may be ready by the time the user saves; save
        // checks isLoaded and only logs when it is not.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        fullScreen_popup = new FullScreen_popup();

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }
        });

        textbox = (RelativeLayout) findViewById(R.id.text_box);
        textUserInput = (EditText) findViewById(R.id.text_user_input);
        imgBtnClearText = (ImageButton) findViewById(R.id.img_btn_clear_text);
        imgBtnFont = (ImageButton) findViewById(R.id.img_btn_font);
        imgBtnColor = (ImageButton) findViewById(R.id.img_btn_color);
        imgBtnDoneText = (ImageButton) findViewById(R.id.img_btn_done_text);
        textUserToImage = (ImageView) findViewById(R.id.text_user_to_image);
        imgfrm = (ImageView) findViewById(R.id.img_frm);
        colPicMain = (LinearLayout) findViewById(R.id.clr_pic_main);
        colPicBack = (Button) findViewById(R.id.col_pic_back);
        colPicOk = (Button) findViewById(R.id.col_pic_ok);
        colPicCP = (ColorPicker) findViewById(R.id.clr_pic_1);
        colPicSVBar = (SVBar) findViewById(R.id.clr_pic_2);
        colPicOpacityBar = (OpacityBar) findViewById(R.id.clr_pic_3);
        colPicSaturationBar = (SaturationBar) findViewById(R.id.clr_pic_4);
        colPicValueBar = (ValueBar) findViewById(R.id.clr_pic_5);
        linFont = (HorizontalScrollView) findViewById(R.id.lin_font);

        // Each typeface is read from assets once here and then reused by the matching font button
        // below.
        font01 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text1.ttf");
        font02 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text2.ttf");
        font03 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text3.ttf");
        font04 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text4.ttf");
        font05 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text5.ttf");
        font06 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text6.ttf");
        font07 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_text7.otf");
        font08 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_txt8.ttf");
        font09 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_timenewroman.ttf");
        font10 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_txt10.ttf");
        font11 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_txt11.ttf");
        font12 = Typeface.createFromAsset(getApplicationContext().getAssets(), "ic_edtfont_txt9.ttf");
        imgBtnFont01 = (ImageButton) findViewById(R.id.img_btn_font_01);
        imgBtnFont02 = (ImageButton) findViewById(R.id.img_btn_font_02);
        imgBtnFont03 = (ImageButton) findViewById(R.id.img_btn_font_03);
        imgBtnFont04 = (ImageButton) findViewById(R.id.img_btn_font_04);
        imgBtnFont05 = (ImageButton) findViewById(R.id.img_btn_font_05);
        imgBtnFont06 = (ImageButton) findViewById(R.id.img_btn_font_06);
        imgBtnFont07 = (ImageButton) findViewById(R.id.img_btn_font_07);
        imgBtnFont08 = (ImageButton) findViewById(R.id.img_btn_font_08);
        imgBtnFont09 = (ImageButton) findViewById(R.id.img_btn_font_09);
        imgBtnFont10 = (ImageButton) findViewById(R.id.img_btn_font_10);
        imgBtnFont11 = (ImageButton) findViewById(R.id.img_btn_font_11);
        imgBtnFont12 = (ImageButton) findViewById(R.id.img_btn_font_12);

        back = (ImageView) findViewById(R.id.ts_back);
        save = (ImageView) findViewById(R.id.ts_menu);
        img_gallary = (ImageView) findViewById(R.id.img_gallary);
        sticker = (ImageView) findViewById(R.id.sticker);
        text = (ImageView) findViewById(R.id.edit_text);
        layout = (RelativeLayout) findViewById(R.id.relative);
        title = (TextView)findViewById(R.id.ts_tv);
        Typeface typeface = Typeface.createFromAsset(getAssets(),"font.otf");
        title.setTypeface(typeface);

        // The sticker picker starts hidden; the sticker button toggles it, and the text button
        // hides it.
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Text button: hides the sticker picker, switches to text mode, and toggles the text
        // editing box.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag1=0;
                recyclerView.setVisibility(View.GONE);
                ontxt = true;
                onfrm = onstk = onfil = false;
                if(textbox.getVisibility() == View.GONE){
                    textbox.setVisibility(View.VISIBLE);
                    // Posted so it runs after layout, when getMeasuredWidth gives the real width;
                    // the height is then set to five sixths of the width, so a box 600 px wide
                    // becomes 500 px high.
                    textUserInput.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = textUserInput.getLayoutParams();
                            layoutParams.width = textUserInput.getMeasuredWidth();
                            layoutParams.height = (textUserInput.getMeasuredWidth() * 5) / 6;
                            textUserInput.setLayoutParams(layoutParams);
                        }
                    });
                    textUserInput.setCursorVisible(true);
                    // Clears the previous overlay image so old text does not show while new text
                    // is being typed.
                    textUserToImage.setImageBitmap(null);
                }else if(textbox.getVisibility() == View.VISIBLE){
                    textbox.setVisibility(View.GONE);
                }
            }
        });
        // Clear resets the input's text, colour (white) and typeface (default), then hides both
        // the editor and the overlay; matrixText keeps its last transform.
        imgBtnClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setText("");
                textUserInput.setTextColor(Color.WHITE);
                textUserInput.setTypeface(null);
                textbox.setVisibility(View.GONE);
                if(textUserToImage.getVisibility()==View.VISIBLE){
                    textUserToImage.setVisibility(View.GONE);
                }
                ontxt = false;
            }
        });
        imgBtnFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches("") is true only for an empty string, so the font strip cannot open with
                // nothing typed; text made only of spaces still passes.
                if (textUserInput.getText().toString().matches("")) {
                    Toast.makeText(getApplicationContext(), "Enter Some Text First!", Toast.LENGTH_SHORT).show();
                } else {
                    if (linFont.getVisibility() == View.GONE) {
                        linFont.setVisibility(View.VISIBLE);
                    } else if (linFont.getVisibility() == View.VISIBLE) {
                            linFont.setVisibility(View.GONE);
                    }
                }
            }
        });
        imgBtnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textUserInput.getText().toString().matches("")) {
                    Toast.makeText(getApplicationContext(), "Enter Some Text First!", Toast.LENGTH_SHORT).show();
                } else {
                    // The font strip is hidden before the colour picker opens so only one panel is
                    // visible at a time.
                    if (linFont.getVisibility() == View.VISIBLE) {
                        linFont.setVisibility(View.GONE);
                    }
                    colPicMain.setVisibility(View.VISIBLE);
                }
            }
        });
        // Done turns the typed text into an image placed over the photo.
        imgBtnDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ontxt is cleared even when the text is empty and only the toast is shown.
                ontxt = false;
                if (textUserInput.getText().toString().matches("")) {
                    Toast.makeText(getApplicationContext(), "Enter Some Text First!", Toast.LENGTH_SHORT).show();
                } else {
                    // The cursor is hidden before the drawing cache is built so it is not captured
                    // in the bitmap.
                    textUserInput.setCursorVisible(false);
                    if (linFont.getVisibility() == View.VISIBLE) {
                        linFont.setVisibility(View.GONE);
                    }
                    textUserInput.invalidate();
                    textUserInput.buildDrawingCache();
                    bitmapText = Bitmap.createBitmap(textUserInput.getDrawingCache());
                    textbox.setVisibility(View.GONE);
                    textUserToImage.setVisibility(View.VISIBLE);
                    // The snapshot is stretched to exactly imgfrm's current width and height, so
                    // its aspect ratio follows the frame; the false argument turns off bilinear
                    // filtering.
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmapText, imgfrm.getWidth(), imgfrm.getHeight(), false);
                    textUserToImage.setImageBitmap(bitmap1);
                }
            }
        });
        // Linking the bars to the ring makes their adjustments part of colPicCP.getColor(), which
        // OK reads.
        colPicCP.addSVBar(colPicSVBar);
        colPicCP.addOpacityBar(colPicOpacityBar);
        colPicCP.addSaturationBar(colPicSaturationBar);
        colPicCP.addValueBar(colPicValueBar);

        // Back closes the picker and leaves the text colour unchanged; only OK applies the picked
        // colour.
        colPicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colPicMain.setVisibility(View.GONE);
            }
        });
        colPicOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colPicMain.setVisibility(View.GONE);
                textUserInput.setTextColor(colPicCP.getColor());
            }
        });

        // Each of the twelve font buttons applies its preloaded typeface to the input right away;
        // the font strip stays open.
        imgBtnFont01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font01);
            }
        });
        imgBtnFont02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font02);
            }
        });
        imgBtnFont03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font03);
            }
        });
        imgBtnFont04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font04);
            }
        });
        imgBtnFont05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font05);
            }
        });
        imgBtnFont06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font06);
            }
        });
        imgBtnFont07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font07);
            }
        });
        imgBtnFont08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font08);
            }
        });
        imgBtnFont09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font09);
            }
        });
        imgBtnFont10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font10);
            }
        });
        imgBtnFont11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font11);
            }
        });
        imgBtnFont12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textUserInput.setTypeface(font12);
            }
        });

        // Overlay gestures: one finger drags, two fingers pinch-zoom about their midpoint and
        // rotate about the view centre; every event ends by pushing matrixText to the view.
        textUserToImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
                // whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        boolUsr = false;
                        boolTxt = true;
                        boolStk = false;
                        // Saving the matrix and start point lets each move rebuild the drag from
                        // the gesture start: a finger going from (100,200) to (130,180) translates
                        // the saved matrix by (30,-20).
                        savedMatrixText.set(matrixText);
                        startText.set(event.getX(), event.getY());
                        modeText = DRAGText;
                        lastEventText = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Below 10 px of spacing the pinch is not started and modeText keeps its
                        // previous value, normally DRAGText from the first finger.
                        oldDistText = spacingText(event);
                        if (oldDistText > 10f) {
                            savedMatrixText.set(matrixText);
                            midPointText(midText, event);
                            modeText = ZOOMText;
                        }
                        // Only the null check on this array is used later; it marks that a second
                        // finger is down so rotation may apply.
                        lastEventText = new float[4];
                        lastEventText[0] = event.getX(0);
                        lastEventText[1] = event.getX(1);
                        lastEventText[2] = event.getY(0);
                        lastEventText[3] = event.getY(1);
                        // Starting angle, so rotation is measured relative to the finger positions
                        // at pinch start.
                        dText = rotationText(event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger ends the gesture; the finger that remains does not
                        // drag until a new ACTION_DOWN.
                        modeText = NONEText;
                        lastEventText = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (modeText == DRAGText) {
                            matrixText.set(savedMatrixText);
                            matrixText.postTranslate(event.getX() - startText.x, event.getY() - startText.y);
                        } else if (modeText == ZOOMText && event.getPointerCount() == 2) {
                            float newDist = spacingText(event);
                            matrixText.set(savedMatrixText);
                            if (newDist > 10f) {
                                // Example: fingers 200 px apart at pinch start and 300 px apart
                                // now give scale 1.5 about midText.
                                float scale = newDist / oldDistText;
                                matrixText.postScale(scale, scale, midText.x, midText.y);
                            }
                            if (lastEventText != null) {
                                newRotText = rotationText(event);
                                // Example: fingers at 10 degrees at pinch start and 40 degrees now
                                // rotate the overlay by 30 degrees about its centre, taken as
                                // integer halves of its measured size.
                                float r = newRotText - dText;
                                matrixText.postRotate(r, textUserToImage.getMeasuredWidth() / 2, textUserToImage.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                }
                textUserToImage.setImageMatrix(matrixText);
                // Returns boolTxt, which ACTION_DOWN has set true, so the later move and up events
                // of the gesture are delivered here.
                return boolTxt;
            }
        });

        // Sticker button toggles the picker; showing it also hides the text editing box.
        sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (recyclerView.isShown()) {

                    recyclerView.setVisibility(View.GONE);
                } else {

                    recyclerView.setVisibility(View.VISIBLE);
                    textbox.setVisibility(View.GONE);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The current sticker's edit frame is turned off before the snapshot so its
                // controls are not captured.
                if (stickerInEdit) {
                    stickerInEdit = false;
                    mCurrentView.setInEdit(false);

                }

                // The drawing cache of the canvas layout holds the photo, stickers and text
                // overlay as currently drawn.
                layout.invalidate();
                layout.buildDrawingCache();
                Bitmap b = layout.getDrawingCache();

                // Scaled to the layout's own size with filtering and handed to ShareActivity
                // through the static Globale.bitmapdone, not through the intent.
                Globale.bitmapdone = Bitmap.createScaledBitmap(b, layout.getWidth(), layout.getHeight(), true);

                Intent i1 = new Intent(EditActivity.this, ShareActivity.class);
                startActivity(i1);

                // The ad is shown after ShareActivity has been started.
                if (mInterstitialAd.isLoaded()) {
                     mInterstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }


            }
        });


        mViews = new ArrayList<>();
        // The photo to edit arrives through preferences under "resulturi" and is loaded into the
        // gallery view by Picasso.
        Uri uri2 = Uri.parse(PreferenceUtil.getData(getApplicationContext()).getString("resulturi", null));
        Picasso.with(getApplicationContext()).load(uri2).into(img_gallary);

        // face_list must be filled before the adapter is built and before taps look up positions
        // in it.
        facelist();
        Recycle_adapter recycle_adapter = new Recycle_adapter(getApplicationContext(), face_list);
        recyclerView.setAdapter(recycle_adapter);

        LinearLayoutManager horizontalLayoutManagaer1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer1);

        // A tap maps the adapter position to its drawable in face_list and adds a new sticker;
        // tapping the same item again adds another copy.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                stickerInEdit = true;
                stickerId = face_list.get(position);
                addStickerView(position, stickerId);
            }
        }));


        // Runs after the first layout pass; both sides come from the measured width, so a canvas
        // 1080 px wide becomes 1080x1080, and the new LayoutParams replace any the layout had.
        layout.post(new Runnable() {

            @Override
            public void run() {

                int width = layout.getMeasuredWidth();
                int height = layout.getMeasuredWidth();
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height);
                layout.setLayoutParams(parms);

            }
        });
    }


    /**
     * Creates a StickerView for drawable resId, registers its delete, edit and bring-to-top
     * callbacks, adds it full-size to the canvas, appends it to mViews and makes it the sticker in
     * edit.
     */
    private void addStickerView(int position, int resId) {
        final StickerView stickerView = new StickerView(getApplicationContext());
        stickerId = resId;
        stickerView.setImageResource(stickerId);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both mViews and the layout so the two stay in
                // step.
                mViews.remove(stickerView);
                layout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Switches edit to the touched sticker after turning off any text bubble and the
                // previous sticker.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker's entry to the end of mViews; if it is already last, nothing
                // changes.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // MATCH_PARENT makes each sticker view span the whole canvas layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Makes the given sticker the only one in edit, first turning off the previous sticker and any
     * text bubble.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Angle in degrees of the line from finger 1 to finger 0, from atan2, so it lies between -180
     * and 180; deltas of (10,10) give 45.
     */
    private float rotationText(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; deltas of (30,40) give 50.
     */
    private float spacingText(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into point; fingers at (0,0) and (100,50) give
     * (50,25).
     */
    private void midPointText(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Fills the picker with twenty drawables in a fixed order; list index equals adapter position,
     * which the item tap relies on.
     */
    private void facelist() {
        face_list = new ArrayList<>();
        face_list.add(R.drawable.a);
        face_list.add(R.drawable.b);
        face_list.add(R.drawable.c);
        face_list.add(R.drawable.d);
        face_list.add(R.drawable.e);
        face_list.add(R.drawable.f);
        face_list.add(R.drawable.g);
        face_list.add(R.drawable.h);
        face_list.add(R.drawable.i);
        face_list.add(R.drawable.j);
        face_list.add(R.drawable.k);
        face_list.add(R.drawable.l);
        face_list.add(R.drawable.m);
        face_list.add(R.drawable.n);
        face_list.add(R.drawable.o);
        face_list.add(R.drawable.p);
        face_list.add(R.drawable.q);
        face_list.add(R.drawable.r);
        face_list.add(R.drawable.s);
        face_list.add(R.drawable.t);

    }


    /**
     * Value 1 posts to the URL in the hurry1 string resource and shows fullScreen_popup with the
     * returned icon and link; value 2 posts to half_bannerlink and loads the icon into
     * banner_image; any other value does nothing. Each call builds a new RequestQueue.
     */
    private void webservise(int value) {
        if (value == 1) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.hurry1), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.e("full ads json", s);
                    ishurry = true;
                    try {
                        // The response must be a JSON array of objects, each with "icon" and
                        // "link" strings; an empty array shows nothing.
                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.length() > 0) {
                            // Each pass overwrites the fields, so the last entry's icon and link
                            // are the ones used.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                hurryIcon = jsonObject.getString("icon");
                                hurryLink = jsonObject.getString("link");
                            }

                            // ishurry was set true at the top of this callback, so the popup shows
                            // for any non-empty array, then the flag is cleared.
                            if (ishurry) {
                                fullScreen_popup.showDialog(EditActivity.this, hurryIcon, hurryLink);
                                ishurry = false;
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed JSON or a missing key ends up here and is only printed;
                        // network errors go to the empty error listener and are ignored.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Returning null adds no form parameters to the POST.
                    return null;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
        if (value == 2) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.half_bannerlink), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.e("banner ads json", s);
                    ishurry1 = true;
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                hurryIcon1 = jsonObject.getString("icon");
                                hurryLink1 = jsonObject.getString("link");
                            }

                            if (ishurry1) {
                                Picasso.with(EditActivity.this).load(hurryIcon1).fit().into(banner_image);
                                banner_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Opens the link in the form built by Globale.market
                                            // first; if no activity handles that, it opens
                                            // hurryLink1 as a plain web URL.
                                            Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(hurryLink1)));
                                            startActivity(intentPlayStore);
                                        } catch (ActivityNotFoundException anfe) {
                                            Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(hurryLink1));
                                            startActivity(intentWebPlayStore);
                                        }
                                    }
                                });
                                ishurry1 = false;

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return null;
                }
            };

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Turns single taps on RecyclerView items into onItemClick calls with the adapter position,
     * without taking touches away from the list.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener mListener;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            // GestureDetector returns true only when a listener callback reports handling; with
            // onSingleTapUp the only one returning true, that happens on the finger-up of a tap,
            // not on scrolls.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Finds the item under the touch; a touch on empty space yields null and is skipped.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Returning false never intercepts, so the list still scrolls and items still get
            // their own touches; for the same reason onTouchEvent is never called and stays empty.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


}
