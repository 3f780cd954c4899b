/*
 * Turns a source bitmap into a filtered result bitmap.
 */
package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

public interface ImageFilter {

    public Bitmap filter(Bitmap src);

}
