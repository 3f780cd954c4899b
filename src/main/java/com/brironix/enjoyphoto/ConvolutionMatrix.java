/*
 * Runs a 3x3 kernel over a bitmap's red, green and blue channels and returns a new bitmap of the
 * same size and config; alpha comes from the source, and the one-pixel border is copied unchanged.
 */
package com.brironix.enjoyphoto;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix 
{
	private static final int MATRIX_SIZE = 3;
	
			private static int cap(int value)
{
	// Clamps a channel to 0..255.
	if(value>255){
		value=255;
	}else if(value < 0){
		value=0;
	}
	return value;	
}

	/***
	 * Convolution of kernal with float factor and offset
	 */
	public static Bitmap convolute(Bitmap bmp,float[] kernal,float factor,int offset) 
	{
		int width=bmp.getWidth();
		int height=bmp.getHeight();
		int[] scrPxs = new int[width * height];
		int[] rtPxs ;
		int pixel,idx;
		int r,g,b,sumR,sumG,sumB;
		
		bmp.getPixels(scrPxs, 0, width, 0, 0,width, height);
		rtPxs = scrPxs.clone();
		
		for(int x=0,w=(width-MATRIX_SIZE+1);x < w;x++)
		{
			for(int y=0,h=(height-MATRIX_SIZE+1);y < h;y++)
			{
				// Each result goes to the centre pixel of the 3x3 window whose top-left is (x, y).
				idx=((y+1)*width)+(x+1);
				sumR = sumG = sumB = 0;
				
				for(int mx=0;mx < MATRIX_SIZE;mx++)
				{
					for(int my=0;my < MATRIX_SIZE;my++)
					{
						pixel=scrPxs[((y+my)*width)+(x+mx)];
						// The kernel is read row-major, with row my, and each += truncates the
						// running sum to int; for example, all-ones with factor 9 averages the
						// window.
						sumR+=(Color.red(pixel)*kernal[(my*MATRIX_SIZE)+mx]);
						sumG+=(Color.green(pixel)*kernal[(my*MATRIX_SIZE)+mx]);
						sumB+=(Color.blue(pixel)*kernal[(my*MATRIX_SIZE)+mx]);
					}
				}
				
				r=cap((int)((sumR/factor)+offset));
				g=cap((int)((sumG/factor)+offset));
				b=cap((int)((sumB/factor)+offset));
				
				rtPxs[idx]=Color.argb(Color.alpha(scrPxs[idx]), r, g, b);
				
			}
		}
		
		return Bitmap.createBitmap(rtPxs, width, height, bmp.getConfig());
	}
		
}
