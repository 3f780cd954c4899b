/*
 * Describes a rectangle and builds a rounded Path for it, shifted by its padding. drawPath fills
 * that path in CLEAR mode, making its pixels transparent. The corner radius is
 * Shared.roundedCornerSize plus the padding, read once at construction, so later changes to the
 * shared size do not affect existing instances.
 */
package com.brironix.enjoyphoto;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class MyRect {

    private int padding;
    private int roundedCornerSize;
    public float left, top, right, bottom;

    MyRect(float left, float top, float right, float bottom, int padding) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.padding = padding;
        if (Shared.roundedCornerSize == 0)    //if there is no rounding, there is no need to add padding.
            roundedCornerSize = 0;
        else
            roundedCornerSize = Shared.roundedCornerSize + padding;
    }


    public void drawPath(Canvas canvas, boolean isThumb) {
        MyPaint paint = new MyPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(this.getPath(0, isThumb), paint);

    }

    public Path getPath(float adjustValue, boolean isThumb) {
        Path path = new Path();
        int cornerRadius = 0;
        if (!isThumb)    //if it is not a thumbnail
            cornerRadius = roundedCornerSize;
        // The padding and adjustValue are added to all four edges, which moves the rectangle down
        // and right without changing its size.
        RectF transparent = new RectF(this.left + padding + adjustValue, this.top + padding + adjustValue, this.right + padding + adjustValue, this.bottom + padding + adjustValue);
        path.addRoundRect(transparent, cornerRadius, cornerRadius, Path.Direction.CCW); // x& y radius

        return path;
    }

    public int getWidth() {
        // The float difference is truncated toward zero, so a width of 10.9 gives 10.
        return (int) (this.right - this.left);
    }

    public int getHeight() {
        return (int) (this.bottom - this.top);
    }
}
