package com.velverix.ghostphotoeditor.view;

import android.content.Context;

//a text bubble on the canvas, moved, scaled and put in edit like a sticker
public class BubbleTextView extends StickerView {
    /**
     * Adds nothing of its own: drawing and touch handling all come from StickerView.
     */
    public BubbleTextView(Context context) {
        super(context);
    }
}
