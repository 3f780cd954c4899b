package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

/**
 * Colour-dodge blend of a grey picture with its blurred negative: where the two agree (flat areas)
 * the result is white, where the blur differs (edges) it stays dark, giving pencil lines.
 */
public class DoGFilter {

	// Scales the blurred negative before the dodge; 1 is a plain dodge, more gives lighter lines.
	private float amount;

	public DoGFilter(float amount) {
		this.amount = amount;
	}

	public Bitmap compose(Bitmap blurredInverted, Bitmap gray) {
		return compose(blurredInverted, gray, null);
	}

	/**
	 * Both inputs must be the same size. dst may be one of them: all pixels are read first. A null
	 * dst gives a new bitmap. The result is opaque.
	 */
	public Bitmap compose(Bitmap blurredInverted, Bitmap gray, Bitmap dst) {
		int width = gray.getWidth();
		int height = gray.getHeight();

		int[] top = new int[width * height];
		int[] base = new int[width * height];
		blurredInverted.getPixels(top, 0, width, 0, 0, width, height);
		gray.getPixels(base, 0, width, 0, 0, width, height);

		for (int i = 0; i < top.length; i++) {
			int c = 0xff000000;
			for (int shift = 0; shift <= 16; shift += 8) {
				int t = Math.min(255, (int) (((top[i] >> shift) & 0xff) * amount));
				int v = (base[i] >> shift) & 0xff;
				// Dodge: base * 255 / (255 - top), white where top is full.
				c |= (t >= 255 ? 255 : Math.min(255, v * 255 / (255 - t))) << shift;
			}
			top[i] = c;
		}

		if (dst == null)
			dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		dst.setPixels(top, 0, width, 0, 0, width, height);
		return dst;
	}

}
