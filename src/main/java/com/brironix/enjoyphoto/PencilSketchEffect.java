package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

/**
 * Builds a pencil sketch: grayscale, inverted copy, box blur, then a difference-of-Gaussian blend
 * with the grayscale image.
 */
public class PencilSketchEffect {
	
	public static final int DEFAULT_RADIUS = 4;
	
	private Bitmap originalBitmap;
	private Bitmap grayScaledBitmap;
	private Bitmap scaledBitmap;
	private Bitmap invertedBitmap;
	
	private int canvasW;
	private int canvasH;
	
	private int lastRadius;
	

	public PencilSketchEffect(Bitmap originalBitmap, int w, int h) {
		
		this.canvasH = h;
		this.canvasW = w;
		
		this.originalBitmap = originalBitmap;
		this.scaledBitmap = rescale(originalBitmap);
		this.lastRadius = DEFAULT_RADIUS;
	}
	
	/*
	 * Rescale bitmap to see by user.
	 */
	private Bitmap rescale(Bitmap originalBitmap){
		int finalW, finalH;
		Bitmap scaledBitmap = originalBitmap;
		
		// Target box is square, the smaller of the canvas sides capped at 500 pixels.
		finalW = finalH = Math.min(Math.min(this.canvasH, this.canvasW), 500);
		
		final int W0 = originalBitmap.getWidth();
		final int H0 = originalBitmap.getHeight();
		
		// Only shrinks, never enlarges; aspect ratio is kept with integer division, for example
		// 1000x2000 into 500 gives 250x500.
		if (W0 > finalW || H0 > finalH ){
			if (W0 <= H0){
				// Height is not smaller than width -> fit height
				finalW = finalH * W0 / H0;
				scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, finalW, finalH, true);				
			} else {
				// Width is bigger than height -> fit width
				finalH = finalW * H0 / W0;
				scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, finalW, finalH, true);
			}
		} 
		
		return scaledBitmap;
	}

	/*
	 * Return a new bitmap with sketch effect from the rescaled bitmap
	 * By using a color filter, and some box blur and difference of gaussian.
	 * 
	 * radius: radius of box blur
	 */
	public Bitmap getSketchBitmap(int radius) {

		System.gc();

		// Setup parameter for filters
		if (radius < 0)
			radius = 0;
		else if (radius > 100)
			radius = 100;
		
		// Remembered so that the full-size render uses the radius last previewed.
		this.lastRadius = radius;
		
		BoxBlurFilter b = new BoxBlurFilter(radius, radius, 2);
		DoGFilter d = new DoGFilter(1.0f);
		
		
		// Grayscale and inverted bitmaps are computed once and cached, so later calls redo only
		// the blur and blend for the new radius.
		if (this.invertedBitmap != null){
			
			System.gc();
			Bitmap b1 = b.filter(this.invertedBitmap);	

			System.gc();
			Bitmap res = d.compose(b1, this.grayScaledBitmap);
			return res;
	
		} else{
			GrayscaleFilter g = new GrayscaleFilter();
			InvertFilter i = new InvertFilter();
			
			// Apply grayscale filter
			this.grayScaledBitmap = g.filter(this.scaledBitmap);
			
			// Invert color
			this.invertedBitmap = i.filter(this.grayScaledBitmap);
			
			// Blur color inverted image
			System.gc();
			Bitmap b1 = b.filter(this.invertedBitmap);	

			// Now, mix color inverted blur image with Grey scale image
			System.gc();
			Bitmap res = d.compose(b1, this.grayScaledBitmap);
			
			return res;
		}
	}
	
	/**
	 * Make a sketch bitmap from original bitmap
	 * Not use scaledbitmap
	 */
	public Bitmap getSketchBitmapFromOriginal(){
		
		GrayscaleFilter g = new GrayscaleFilter();
		InvertFilter i = new InvertFilter();
		BoxBlurFilter b = new BoxBlurFilter(this.lastRadius, this.lastRadius, 2);
		DoGFilter d = new DoGFilter(1.0F);
		
		
		Bitmap gBitmap = g.filter(originalBitmap);
		Bitmap iBitmap = i.filter(gBitmap);
		
		Bitmap b1 = b.filter(iBitmap, iBitmap);

		Bitmap res = d.compose(b1, gBitmap, b1);
		
		return res;
	}
}
