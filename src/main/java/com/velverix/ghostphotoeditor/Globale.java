package com.velverix.ghostphotoeditor;

import android.graphics.Bitmap;

public class Globale {
    //the edited picture, handed from EditActivity to ShareActivity
    public static Bitmap bitmapdone;

    //the store app's form (market://details?id=...) of a Google Play web link; other links stay as they are
    public static String market(String link) {
        // The pattern is anchored at the start, so the id query after it stays as it is.
        return link.replaceFirst("^https?://play\\.google\\.com/store/apps/", "market://");
    }
}
