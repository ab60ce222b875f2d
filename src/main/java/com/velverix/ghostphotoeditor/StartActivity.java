/*
 * Home screen that loads a full-screen ad and a banner ad, offers a popup menu, a share action and
 * a start button that opens the camera screen, and shows six promoted-app icons. onCreate sets up
 * the ads, then more_apps_call binds the six icons and fires one Volley POST through webservise.
 * The response fills addurl1..addurl6 and the icon images from a JSON array; on an error, bundled
 * drawables are set instead. Each icon's click handler reads its addurl field only when clicked,
 * so before a response arrives, or after an error, it uses a link from string resources. Links are
 * first tried as a URI built by Globale.market, and if no installed activity can handle that URI,
 * the plain link is opened.
 */
package com.velverix.ghostphotoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity  {
    ImageView menu,start;
    /**
     * Loaded twice. more_apps_call loads it for the six icons, then onCreate loads a new instance
     * for the start button, so the two groups animate with separate Animation objects.
     */
    public Animation clockTurn;
    /**
     * Rebuilt on each share click, so it always reflects the current string resources.
     */
    private String applink;
    TextView title;
    private InterstitialAd mInterstitialAd;

    private String hurryMsg1;
    private String hurryLink1;
    private String hurryIcon1;
    boolean ishurry1 = false;

    private AdView adView;
    /**
     * A single request is built in onCreate and reused for both the interstitial load and the
     * banner load.
     */
    AdRequest adRequest;

    private static final int PERMISSION_REQUEST_CODE = 100;
    ImageView share;
    ImageView banner_image;

    //more apps buttons and their links..........................
    ImageView adbtn1,adbtn2,adbtn3,adbtn4,adbtn5,adbtn6;
    /**
     * These stay null until the listing response assigns them. Each icon's handler tests its own
     * field for null to choose between this link and its bundled string-resource link.
     */
    String addurl1,addurl2,addurl3,addurl4,addurl5,addurl6;
    //.........................................................

    boolean adsFallback = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_start);
        //Creating the InterstitialAd instance
        mInterstitialAd = new InterstitialAd(this);
        //Defining the AdUnitId associated with the reference generated in AdMob
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // onAdLoaded does nothing here. Readiness is instead checked with isLoaded when the start
        // button is clicked.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        //bottomads........................................
        adView = (AdView) findViewById(R.id.adViewstart2);
        // The banner reuses the same AdRequest object as the interstitial.
        adView.loadAd(adRequest);
        //bottomads........................................

        //more apps call...................................
        //more apps call functions...........................
        more_apps_call();
        //................................................

        //initilization of clicks and views..............................
        share=(ImageView)findViewById(R.id.fs_share);
        // more_apps_call has already run by this point, so the icons and the listing request are
        // set up before these views are bound.
        menu=(ImageView)findViewById(R.id.fs_menu);
        start=(ImageView)findViewById(R.id.start);
        title=(TextView) findViewById(R.id.fs_tv);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"font.otf");
        title.setTypeface(typeface);
        clockTurn= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.back_anim);
        start.startAnimation(clockTurn);
        //................................................

        //menu popup................................................
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Both items use the same pattern: try a market URI first, and if
                        // ActivityNotFoundException is thrown because nothing handles it, open the
                        // web form instead. Any other item id falls through and the method still
                        // returns true, which marks the click as handled.
                        switch (item.getItemId()) {

                            case R.id.item1:
                                try{
                                    // Opens a publisher search, with a web Play Store page as the
                                    // fallback.
                                    Intent intentPlayStore1 = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Example+Apps"));
                                    startActivity(intentPlayStore1);
                                }catch(ActivityNotFoundException e){
                                    Intent intentWebPlayStore1 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"));
                                    startActivity(intentWebPlayStore1);
                                }
                                break;
                            case R.id.item2:
                                try{
                                    // The strUriApp00 resource is passed through Globale.market
                                    // for the first attempt. The same resource, unchanged, is used
                                    // as the web fallback.
                                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW,Uri.parse(Globale.market(getResources().getString(R.string.strUriApp00))));
                                    startActivity(intentPlayStore);
                                }catch(ActivityNotFoundException e){
                                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.strUriApp00)));
                                    startActivity(intentWebPlayStore);
                                }
                                break;

                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
        //...............................................................

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The camera screen is started first. The interstitial is then shown only if it
                // has finished loading; otherwise the user goes on without an ad and only a log
                // line is written.
                startActivity(new Intent(StartActivity.this,CameraActivity.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
            }

        });

        //share page......................................
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is the app name, a fixed tag, a newline, and then the applink resource.
                applink=getString(R.string.app_name)+" app by #exampleapps\n"+getString(R.string.applink);

                // ACTION_SEND with type text/plain lets the system offer apps that accept a
                // plain-text share.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,applink);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });
        //share page......................................
    }

    /**
     * The listing request is asynchronous, so the click handlers are installed before any response
     * can arrive. That is why each handler depends on the null check of its addurl field rather
     * than on the response.
     */
    private void more_apps_call() {
        adbtn1 = (ImageView) findViewById(R.id.icon11);
        adbtn2 = (ImageView) findViewById(R.id.icon12);
        adbtn3 = (ImageView) findViewById(R.id.icon13);
        adbtn4 = (ImageView) findViewById(R.id.icon14);
        adbtn5 = (ImageView) findViewById(R.id.icon15);
        adbtn6 = (ImageView) findViewById(R.id.icon16);

        // This reload replaces the instance assigned earlier, and the same object is shared by all
        // six icons started below.
        clockTurn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_anim);

        // Position 1 is the only value webservise acts on.
        webservise(1);


        //startanim
        adbtn1.startAnimation(clockTurn);
        adbtn2.startAnimation(clockTurn);
        adbtn3.startAnimation(clockTurn);
        adbtn4.startAnimation(clockTurn);
        adbtn5.startAnimation(clockTurn);
        adbtn6.startAnimation(clockTurn);

        // All six handlers follow this shape and differ only in their field and fallback resource.
        // Buttons 1 to 6 use goastdetect, agedetect, famelypip, shader, lovetest and logomaker.
        adbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null means no listing entry has been stored for this button. The error handler
                // never sets the field, so after a failure the fallback link matches the fallback
                // drawable set on this icon.
                if(addurl1==null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(getResources().getString(R.string.goastdetect))));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.goastdetect)));
                        startActivity(intentWebPlayStore);
                    }
                }else{
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(addurl1)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(addurl1));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Second icon: uses addurl2, or the agedetect resource while that field is null.
        adbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addurl2==null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(getResources().getString(R.string.agedetect))));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.agedetect)));
                        startActivity(intentWebPlayStore);
                    }
                }else{
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(addurl2)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(addurl2));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Third icon: uses addurl3, or the famelypip resource.
        adbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addurl3==null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(getResources().getString(R.string.famelypip))));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.famelypip)));
                        startActivity(intentWebPlayStore);
                    }
                }else{
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(addurl3)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(addurl3));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Fourth icon: uses addurl4, or the shader resource.
        adbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addurl4==null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(getResources().getString(R.string.shader))));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.shader)));
                        startActivity(intentWebPlayStore);
                    }
                }else{
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(addurl4)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(addurl4));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Fifth icon: uses addurl5, or the lovetest resource.
        adbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addurl5==null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(getResources().getString(R.string.lovetest))));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.lovetest)));
                        startActivity(intentWebPlayStore);
                    }
                }else{
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(addurl5)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(addurl5));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Sixth icon: uses addurl6, or the logomaker resource.
        adbtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addurl6==null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(getResources().getString(R.string.logomaker))));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.logomaker)));
                        startActivity(intentWebPlayStore);
                    }
                }else{
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(addurl6)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(addurl6));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });


    }

    /**
     * Any position other than 1 does nothing. For 1, it posts to the baseUrl resource. Volley
     * delivers both callbacks on the main thread, which is why they can update the image views
     * directly.
     */
    private void webservise(int position) {
        if (position == 1) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.baseUrl),

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // The raw response body is logged at error level before parsing.
                            Log.e("Share Ads listing", s);
                            JSONArray jsonArray;
                            JSONObject jsonObject;
                            try {
                                // The body is expected to be a JSON array of objects that each
                                // have a link and an icon field. Entry i (counting from 0) feeds
                                // button i+1. For example, entry 0's link becomes addurl1, and its
                                // icon URL is loaded by Picasso into adbtn1, scaled to the view's
                                // size by fit().
                                jsonArray = new JSONArray(s);
                                // An empty array changes nothing, so every icon keeps its
                                // resource-based link.
                                if (jsonArray.length() > 0) {
                                    jsonObject=jsonArray.getJSONObject(0);
                                    addurl1 = jsonObject.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject.getString("icon")).fit()
                                            .into(adbtn1);
                                    jsonObject=jsonArray.getJSONObject(1);
                                    addurl2 = jsonObject.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject.getString("icon")).fit()
                                            .into(adbtn2);
                                    jsonObject=jsonArray.getJSONObject(2);
                                    addurl3 = jsonObject.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject.getString("icon")).fit()
                                            .into(adbtn3);
                                    jsonObject=jsonArray.getJSONObject(3);
                                    addurl4 = jsonObject.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject.getString("icon")).fit()
                                            .into(adbtn4);
                                    jsonObject=jsonArray.getJSONObject(4);
                                    addurl5 = jsonObject.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject.getString("icon")).fit()
                                            .into(adbtn5);
                                    jsonObject=jsonArray.getJSONObject(5);
                                    addurl6 = jsonObject.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject.getString("icon")).fit()
                                            .into(adbtn6);
                                }
                            }catch (JSONException e) {
                                // A parse failure is only printed. Fields assigned before the
                                // failing entry keep their new values, and later ones stay null,
                                // so those buttons keep using their resource links.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Only the images are swapped to the bundled drawables. The addurl fields are
                    // left as they are, so clicks keep using the matching resource links.
                    adsFallback = true;
                    adbtn1.setImageResource(R.drawable.goastdetect);
                    adbtn2.setImageResource(R.drawable.agedetect);
                    adbtn3.setImageResource(R.drawable.familypip);
                    adbtn4.setImageResource(R.drawable.shader);
                    adbtn5.setImageResource(R.drawable.lovetest);
                    adbtn6.setImageResource(R.drawable.logomaker);

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // No request parameters are supplied for this POST.
                    return null;
                }
            };
            // A new queue is created for this one request each time webservise runs.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
    }
}
