/*
 * Shows a full-screen dialog with an icon that Picasso loads from a URL. A tap on the icon opens
 * the promoted link, and a tap on the close icon only dismisses the dialog. The icon first tries
 * Globale.market's form of the link. If no installed app handles that, it views the plain link
 * instead.
 */
package com.velverix.ghostphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class FullScreen_popup {
    Dialog dialog;

    //full screen promo of another app: a tap on its icon opens its store page
    public void showDialog(final Activity activity, String icon, final String link) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.fullscreen_popup);
        ImageView image = (ImageView) dialog.findViewById(R.id.popup_image);
        ImageView close = (ImageView) dialog.findViewById(R.id.popup_close);
        Picasso.with(activity).load(icon).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globale.market(link))));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
