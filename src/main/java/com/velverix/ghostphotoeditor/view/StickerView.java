/*
 * Draws one bitmap through a single Matrix that holds all of its translation, scaling and
 * rotation. corners() maps the bitmap's corners through that matrix, both for the frame drawn in
 * onDraw and for the handle hit tests in onTouchEvent, while inPicture maps a touch back through
 * the inverse. A gesture's mode is chosen on ACTION_DOWN, each ACTION_MOVE applies the change
 * since lastX and lastY, and up or cancel ends it. setImageResource must run before layout and
 * drawing, since both read mBitmap.
 */
package com.velverix.ghostphotoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

//a sticker on the canvas: dragged inside its picture, scaled and rotated by its
//bottom right handle, deleted by its top left handle while in edit
public class StickerView extends View {

    /**
     * Callbacks for the owner: onDeleteClick on a touch of the delete handle, and onEdit then
     * onTop when a sticker not in edit is touched inside its picture.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, e.g. 24 px at density 2; touches within twice this, 48 px there, hit a
     * handle.
     */
    private float handleRadius;
    private boolean isInEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Set after every handled event, the down included, so the first move measures from the
     * touch-down point.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 6);
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout, from a size of 0 by 0, centres the bitmap. A 400 by 300 view and
        // a 100 by 50 bitmap give a shift of 150, 125. Later size changes keep the user's
        // placement.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
        }
    }

    //the picture's corners on the view: top left, top right, bottom right, bottom left
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            // The % 8 wraps the last edge: at i = 6 it joins the bottom left corner back to the
            // top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, paint);
            paint.setColor(Color.WHITE);
            float r = handleRadius / 2;
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, paint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first and consumes the touch without starting a
                // mode.
                if (isInEdit && Math.hypot(x - c[0], y - c[1]) <= 2 * handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && Math.hypot(x - c[4], y - c[5]) <= 2 * handleRadius) {
                    mode = ZOOM;
                } else if (inPicture(x, y)) {
                    mode = DRAG;
                    if (!isInEdit && operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    //not ours: the touch goes on to the views below
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    // The middle of the top left to bottom right diagonal is the picture's centre.
                    // Scale is the finger's distance from it now over before, and the turn is the
                    // change in angle. With the centre at 100,100, last at 150,100 and now at
                    // 100,200, this gives scale 2 and 90 degrees.
                    float midX = (c[0] + c[4]) / 2;
                    float midY = (c[1] + c[5]) / 2;
                    float scale = (float) (Math.hypot(x - midX, y - midY) / Math.hypot(lastX - midX, lastY - midY));
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - midY, x - midX) - Math.atan2(lastY - midY, lastX - midX)), midX, midY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean inPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }
}
