/*
 * Paint with anti-aliasing, dithering and bitmap filtering turned on.
 */
package com.brironix.enjoyphoto;

import android.graphics.Paint;

public class MyPaint extends Paint {
    public MyPaint() {
        setAntiAlias(true);
        setDither(true);
        setFilterBitmap(true);
    }
}
