package com.velverix.ghostphotoeditor;

import android.graphics.Bitmap;

public class Globale {
    //the edited picture, handed from EditActivity to ShareActivity
    public static Bitmap bitmapdone;
}
