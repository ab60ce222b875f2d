/*
 * Shows the splash layout for two seconds, then starts StartActivity and finishes itself, so Back
 * from there does not return to the splash.
 */
package com.velverix.ghostphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, StartActivity.class));
                finish();
            }
        }, 2000);
    }
}
