/*
 * Draws the outline of a MyRect as a yellow, dashed, 3-pixel stroke over the screen. setPosition
 * computes an offset and scale that map the square grid onto the screen, and onDraw applies them
 * before stroking the rectangle's path. Nothing is drawn until setMyRect supplies a rectangle.
 */
package com.brironix.enjoyphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class HightLight extends View {
	  
	private MyRect rect;
	private MyPaint paint;
	private float mPosX;
	private float mPosY;
	private float scaleFactor = 1.0f;
	
    public HightLight(Context context) {		
        super(context);
        paint  = new MyPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        paint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        paint.setStrokeWidth(3);
    }
    
    public void setMyRect(MyRect r){
    	rect = r;
    }
    
    /**
     * Portrait scales the grid to the full screen width. Landscape takes the shorter side less
     * 1.27 padding heights, using min/max so either argument order works.
     */
    public void setPosition(int widthScreen, int heightScreen, int padding, boolean landscape){
    	if(!landscape){
    		scaleFactor = (float) widthScreen / (float) Shared.GRID_WIDTH;	
    		mPosX = (widthScreen - (Shared.GRID_WIDTH)) / 2.0f;					
    		mPosY = (heightScreen - (Shared.GRID_WIDTH) - (2*Shared.HEIGHT_PADDING_IN_PIXELS)) / 2.0f;
		} else {
			scaleFactor = (Math.min(widthScreen, heightScreen) - (1.27f*Shared.HEIGHT_PADDING_IN_PIXELS)) / Shared.GRID_WIDTH;
			mPosX = (Math.max(widthScreen, heightScreen) - (Shared.GRID_WIDTH)) / 2.0f;	
    		mPosY = (Math.min(widthScreen, heightScreen) - (Shared.GRID_WIDTH) - (1.27f*Shared.HEIGHT_PADDING_IN_PIXELS)) / 2;    		
		}
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    	
    	super.onDraw(canvas);
        if (rect == null || paint == null) {
        	return;
        }
        
        Path path = rect.getPath(0f, false);
        if (path != null) {
        	// The scale pivot is the grid's centre in the already translated space, so the grid
        	// grows about its own middle after being shifted.
        	canvas.translate(mPosX, mPosY);
        	canvas.scale(scaleFactor, scaleFactor,
        			Shared.GRID_WIDTH / 2.0f, Shared.GRID_WIDTH / 2.0f);
            canvas.drawPath(path, paint);        	
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
