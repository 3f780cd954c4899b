package com.brironix.enjoyphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.File;

/**
 * Shared helpers: temp file names, memory and MediaStore calls (handed on to ImageOnDevice), the
 * panel slide-in and the blurred picture-in-picture background.
 */
public class Utils {

	// Base name of the copy handed to the crop activity; callers add ".jpeg".
	public static final String TEMP_CROP_FILE = "temp_crop";
	// Crop output, relative to the external storage root.
	public static final String TEMP_PHOTO_FILE = "temp_photo.jpg";

	public static void freeMemory() {
		new ImageOnDevice().freeMemory();
	}

	/**
	 * Returns -111111 (ImageOnDevice.ITEM_ID_NOT_FOUND) when no row has that path.
	 */
	public static long getMediaItemIdFromProvider(Uri providerUri, Context context, String filePath) {
		return new ImageOnDevice(context).getMediaItemIdFromProvider(providerUri, filePath);
	}

	public static void insertImageToDatabase(File file, String title, ContentResolver cr) {
		new ImageOnDevice().insertImageToDatabase(file, title, cr, "EnjoyPhoto");
	}

	/**
	 * Slides the panel in by its own height, from above for the top position (0), else from below.
	 */
	public void SetLayoutAnimation(Context context, View view, int position) {
		float from = position == 0 ? -1f : 1f;
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, from,
				Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(300);
		view.startAnimation(anim);
	}

	/**
	 * Returns a blurred copy of the same size; three box passes come close to a Gaussian. The
	 * input is only read.
	 */
	public Bitmap blurBackgroundBitmap(Bitmap bitmap, int radius) {
		return new BoxBlurFilter(radius, radius, 3).filter(bitmap);
	}

}
