/*
 * Consent screen shown before the splash screen. The privacy and terms links open dialogs whose
 * text is read from raw resources. The continue button stores a "check" flag in the default shared
 * preferences and moves on to Splash. onResume reads the same flag, so once it is stored, later
 * launches skip straight to Splash and this activity finishes at once.
 */
package com.velverix.ghostphotoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class Terms_activity extends AppCompatActivity  implements View.OnClickListener {
    TextView privacy;
    TextView continueGo,terms_condition;
    TextView txtHelp;
    ImageView cancel;
    Dialog dialog;
    //terms...#####
    Dialog dialog3;
    TextView txtHelp3;
    ImageView cancel3;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_activity);
        // The default preferences are shared by the continue handler, which writes "check", and
        // onResume, which reads it.
        prefs=PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        privacy=(TextView)findViewById(R.id.privancy);
        terms_condition=(TextView)findViewById(R.id.termsandcondition);
        continueGo=(TextView)findViewById(R.id.continuego);


        privacy.setOnClickListener(this);
        terms_condition.setOnClickListener(this);
        continueGo.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {

        // All three views send clicks here, so the view id picks the action.
        switch (view.getId()){
            case R.id.privancy:
                privacyDialog();
                break;

            case R.id.termsandcondition:
                termsDialog();
                break;

            case R.id.continuego:
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("check", true);
                // commit writes synchronously, so the flag is stored before Splash starts.
                edit.commit();
                Intent i = new Intent(this, Splash.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so Back from Splash does not
                // return here.
                finish();
                break;

        }
    }
    ///privancy diaglog ...//
    private void privacyDialog() {
        dialog = new Dialog(Terms_activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be closed with Back or by touching outside it; only the cancel image
        // dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog.setContentView(R.layout.privacy_popup);
        txtHelp = (TextView) dialog.findViewById(R.id.textprivancy2);
        cancel=(ImageView)dialog.findViewById(R.id.cancel);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });



        try {
            // The whole raw resource is read into one byte array and decoded with the platform
            // default charset. Any exception replaces the text with a fixed error message.
            InputStream in_s = getResources().openRawResource(R.raw.velverix_privacy);
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            txtHelp.setText(new String(b));
        } catch (Exception e) {
            txtHelp.setText("Error: can't show help.");
        }
        dialog.show();
    }

    //terms....///////........................................
    private void termsDialog() {
        // Same steps as privacyDialog, using its own dialog, view fields and raw resource.
        dialog3 = new Dialog(Terms_activity.this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setCancelable(false);
        dialog3.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog3.setContentView(R.layout.terms_condition);
        txtHelp3 = (TextView) dialog3.findViewById(R.id.textprivancy3);
        cancel3=(ImageView)dialog3.findViewById(R.id.cancel3);


        cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                dialog3.dismiss();
            }
        });

        try {
            InputStream in_s = getResources().openRawResource(R.raw.velverix_termscondition);
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            txtHelp3.setText(new String(b));
        } catch (Exception e) {
            txtHelp3.setText("Error: can't show help.");
        }
        dialog3.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A false default means a first launch stays on this screen until continue is pressed.
        boolean previouslyStarted = prefs.getBoolean("check", false);
        if (previouslyStarted) {
            Intent i2 = new Intent(this, Splash.class);
            startActivity(i2);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Back simply finishes this screen without storing the consent flag.
        finish();
    }
}
