/*
 * Mutable holder of public fields for one placed item: position, size, bounds, centre, scale and
 * rotation with their pivots, an optional bitmap and path, and selection and sticker flags.
 */
package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

public class StoreParams {
    
    public float mPosX;
    public float mPosY;
    public int type;
    
    public String pathConfig = null;
    public int mWidth;
    public int mHeight;
    
    public int radius;
    
    public Bitmap bitmap = null;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public float cx;
    public float cy;
    /**
     * Both scale factors start at 1, meaning no scaling.
     */
    public float hScaleFactorX = 1.0f;
    public float hScaleFactorY = 1.0f;
    
    public boolean isStickerFeature = true;
    
    public boolean isSelected = false;
    
    public float scaleFactor;
    public float rotateDegree;
    public float scaleCenterX;
    public float scaleCenterY;
    public float rotateCenterX;
    public float rotateCenterY;
}
