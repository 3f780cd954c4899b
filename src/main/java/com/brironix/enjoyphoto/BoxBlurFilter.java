package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of a (2 * radius + 1) wide window, first along rows, then
 * along columns, repeated iterations times. All four channels are averaged, so an opaque picture
 * stays opaque.
 */
public class BoxBlurFilter implements ImageFilter {

	private int hRadius;
	private int vRadius;
	private int iterations;

	public BoxBlurFilter(int hRadius, int vRadius, int iterations) {
		this.hRadius = hRadius;
		this.vRadius = vRadius;
		this.iterations = iterations;
	}

	public Bitmap filter(Bitmap src) {
		return filter(src, null);
	}

	/**
	 * dst may be src: all pixels are read before any is written. A null dst gives a new bitmap.
	 */
	public Bitmap filter(Bitmap src, Bitmap dst) {
		int width = src.getWidth();
		int height = src.getHeight();

		int[] inPixels = new int[width * height];
		int[] outPixels = new int[width * height];
		src.getPixels(inPixels, 0, width, 0, 0, width, height);

		for (int i = 0; i < iterations; i++) {
			// Each pass writes its result transposed, so the second pass blurs the columns.
			blur(inPixels, outPixels, width, height, hRadius);
			blur(outPixels, inPixels, height, width, vRadius);
		}

		if (dst == null)
			dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		dst.setPixels(inPixels, 0, width, 0, 0, width, height);
		return dst;
	}

	// Blurs each row of in with a running sum, edge pixels repeated, and writes it as a column of
	// out.
	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		int size = 2 * radius + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + Math.min(Math.max(i, 0), width - 1)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
				// Slide the window one pixel: add the pixel entering, drop the one leaving.
				int p1 = in[row + Math.min(x + radius + 1, width - 1)];
				int p2 = in[row + Math.max(x - radius, 0)];
				a += (p1 >>> 24) - (p2 >>> 24);
				r += ((p1 >> 16) & 0xff) - ((p2 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p2 >> 8) & 0xff);
				b += (p1 & 0xff) - (p2 & 0xff);
			}
		}
	}

}
