/*
 * Shows the edited picture left in Globale.bitmapdone and offers back, save and share. Save and
 * share both go through save(). On first use it writes the bitmap as a quality-100 JPEG into the
 * app's external pictures folder and keeps the File in saved, so later clicks reuse that same
 * file. Share hands the file to other apps as a FileProvider content uri with a read grant.
 */
package com.velverix.ghostphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back, image;
    Button save, share;
    /**
     * Null until a write succeeds; a failed write leaves it null, so the next click tries again.
     */
    File saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        back = (ImageView) findViewById(R.id.sh_back);
        image = (ImageView) findViewById(R.id.sh_image);
        save = (Button) findViewById(R.id.sh_save);
        share = (Button) findViewById(R.id.sh_share);
        image.setImageBitmap(Globale.bitmapdone);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sh_back:
                finish();
                break;

            case R.id.sh_save:
                // A null result means the write failed and save() has already shown the error.
                if (save() != null) {
                    Toast.makeText(this, getString(R.string.saved_to, saved.getPath()), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.sh_share:
                if (save() != null) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    // The authority, package name plus ".fileprovider", must match a FileProvider
                    // the app declares, or getUriForFile throws.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", saved));
                    // Lets the receiving app read the content uri without a storage permission of
                    // its own.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(sharingIntent);
                }
                break;
        }
    }

    //writes the picture once, in the app's pictures folder
    private File save() {
        if (saved == null) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ghost_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                Globale.bitmapdone.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                saved = file;
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return saved;
    }
}
