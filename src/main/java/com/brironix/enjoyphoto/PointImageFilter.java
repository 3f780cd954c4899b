/*
 * Base class for filters that change each pixel on its own. filter reads the source into an int
 * array and replaces every entry with the subclass's filterRGB result. It writes the array into
 * dst, or into a new ARGB_8888 bitmap of the source size when dst is null.
 */
package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

public abstract class PointImageFilter implements ImageFilter {

	public Bitmap filter(Bitmap src) {
		return filter(src, null);
	}

	public Bitmap filter(Bitmap src, Bitmap dst) {
		int width = src.getWidth();
		int height = src.getHeight();

		int[] inPixels = new int[width * height];
		src.getPixels(inPixels, 0, width, 0, 0, width, height);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				final int idx = x + y * width;
				inPixels[idx] = filterRGB(0, 0, inPixels[idx]);
			}
		}

		if (dst == null)
			dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		dst.setPixels(inPixels, 0, width, 0, 0, width, height);
		return dst;
	}

	protected abstract int filterRGB(int x, int y, int rgb);

}
