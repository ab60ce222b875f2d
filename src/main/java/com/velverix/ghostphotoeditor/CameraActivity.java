/*
 * Lets the user take a photo with the camera app or pick an image through a content picker, then
 * opens EditActivity on it. onCreate routes both buttons to onClick, which starts the matching
 * request with its request code. onActivityResult ignores cancelled or empty results. It turns a
 * camera Bitmap into a JPEG in the app's private files folder and uses that file's uri, and keeps
 * a picked image's uri as it is. The uri string is committed to the default preferences under
 * "resulturi" before the editor starts.
 */
package com.velverix.ghostphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onActivityResult tests only CAMERA_REQUEST, so any other code, GALLERY_REQUEST included,
     * takes the picked-image path.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;
    Button camera, gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        camera = (Button) findViewById(R.id.camera);
        gallery = (Button) findViewById(R.id.gallery);
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                break;

            case R.id.gallery:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, GALLERY_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a null intent stops here, so nothing is stored and the editor is not opened.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (requestCode == CAMERA_REQUEST) {
            //the camera hands back its picture: keep it as a file of the app's own
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File file = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                // Returning keeps the earlier "resulturi" value and skips the editor when the JPEG
                // can't be written.
                return;
            }
            uri = Uri.fromFile(file);
        }
        PreferenceUtil.getData(getApplicationContext()).edit().putString("resulturi", uri.toString()).commit();
        startActivity(new Intent(this, EditActivity.class));
    }
}
