package com.lightbox.android.photoprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Small stand-in for the outside photo filter library, which no registry here serves; written from
 * its one caller (Effects), which sends the filter positions 15 to 19. Each filter draws the source
 * through a colour matrix onto a new ARGB_8888 bitmap; the source is never changed or recycled.
 * 15 cooler: red down, blue up. 16 retro: faded, half sepia, lifted blacks.
 * 17 vintage: yellowed sepia with darkened corners. 18 summer: warmer and brighter.
 * 19 brilliant: stronger saturation and contrast. Any other position gives an unchanged copy.
 */
public class PhotoProcessing {

	public static Bitmap filterPhoto(Bitmap src, int position) {
		ColorMatrix cm = new ColorMatrix();
		switch (position) {
		case 15:
			cm.setScale(0.8f, 0.95f, 1.15f, 1f);
			cm.postConcat(new ColorMatrix(new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 10, 0, 0, 1, 0, 30, 0, 0, 0, 1, 0 }));
			break;
		case 16:
			cm.set(new float[] { 0.7f, 0.38f, 0.1f, 0, 30, 0.2f, 0.75f, 0.08f, 0, 25, 0.15f, 0.3f, 0.45f, 0, 20, 0, 0, 0, 1, 0 });
			break;
		case 17:
			cm.set(new float[] { 0.39f, 0.77f, 0.19f, 0, 10, 0.35f, 0.69f, 0.17f, 0, 5, 0.22f, 0.43f, 0.11f, 0, 0, 0, 0, 0, 1, 0 });
			break;
		case 18:
			cm.set(new float[] { 1.1f, 0, 0, 0, 25, 0, 1.05f, 0, 0, 15, 0, 0, 0.95f, 0, 0, 0, 0, 0, 1, 0 });
			break;
		case 19:
			cm.setSaturation(1.7f);
			cm.postConcat(new ColorMatrix(new float[] { 1.2f, 0, 0, 0, -25, 0, 1.2f, 0, 0, -25, 0, 0, 1.2f, 0, -25, 0, 0, 0, 1, 0 }));
			break;
		}
		int w = src.getWidth(), h = src.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(src, 0, 0, paint);
		if (position == 17) {
			Paint vignette = new Paint();
			vignette.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f,
					new int[] { 0x00000000, 0x00000000, 0xaa000000 }, new float[] { 0f, 0.55f, 1f }, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, vignette);
		}
		return out;
	}
}
