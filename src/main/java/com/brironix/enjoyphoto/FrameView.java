/*
 * A custom view draws one bitmap, moved and scaled on screen, and builds picture-in-picture frames
 * in that bitmap. setDimensionBitmap must run first: it creates mBitmap and the canvas that draws
 * into it. setBlurBitmap stores a blurred background. selectPIPStyle clears mBitmap, draws that
 * background through a contrast filter, then punches a transparent circle, rectangle or polygon
 * with a CLEAR-mode paint and redraws. setPositions and setPIPPositions compute the offset and
 * scale that onDraw applies.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class FrameView extends View {

	private float mPosX;
	private float mPosY;
	private float mScaleFactor = 1.f;
	private int bitmapWidth, bitmapHeight;
	private MyPaint paint, eraser, bgPaint;
	private Bitmap mBitmap, backgroundBitmap;
	private Canvas canvas;
	private Shared shared;

	@SuppressLint("NewApi")
	public FrameView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initialize();
	}

	/**
	 * mBitmap must already be set. In portrait, the bitmap is centered and scaled to the view
	 * width; for example, w=1080 with a 540-wide bitmap gives scale 2.0 and mPosX 270. In
	 * landscape, the scale fits the shorter side minus the padding and 24 pixels.
	 */
	public void setPositions(int w, int h, boolean isLandscape) {
		bitmapWidth = mBitmap.getWidth();
		bitmapHeight = mBitmap.getHeight();

		if (!isLandscape) {
			mPosX = (w - bitmapWidth) / 2.f;
			mPosY = (h - bitmapHeight) / 2.f;
			mScaleFactor = (float) w / bitmapWidth;
		} else {
			mScaleFactor = (float) (Math.min(w, h) - Shared.HEIGHT_PADDING_IN_PIXELS - 24)
					/ bitmapHeight;

			mPosX = (Math.max(w, h) - bitmapWidth) / 2.f;
			mPosY = (Math.min(w, h) - bitmapHeight) / 2.f;
		}
	}

	/**
	 * Re-centers without changing the scale, using sizes cached by setPositions or
	 * setDimensionBitmap. The landscape Y uses integer division before widening, so an odd gap
	 * such as 101 gives 50.
	 */
	public void setPIPPositions(int w, int h, boolean isLandscape) {

		if (!isLandscape) {
			mPosX = (w - bitmapWidth) / 2.f;
			mPosY = (h - bitmapHeight) / 2.f;
		} else {
			mPosX = (Math.max(w, h) - bitmapWidth) / 2.f;
			mPosY = ((Math.min(w, h) - bitmapHeight) / 2);
		}
	}

	private void initialize() {
		MatrixSet ms = new MatrixSet();
		shared = new Shared();

		eraser = new MyPaint();
		// CLEAR mode makes anything drawn with eraser turn those pixels transparent, which creates
		// the hole.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		paint = new MyPaint();
		bgPaint = new MyPaint();
		bgPaint.setColorFilter(new ColorMatrixColorFilter(ms
				.ContrastTone(25.f)));
	}

	public float getmPosX() {
		return mPosX;
	}

	public void setmScaleFactor(float mScaleFactor) {
		this.mScaleFactor = mScaleFactor;
	}

	public float getmScaleFactor() {
		return mScaleFactor;
	}

	public float getmPosY() {
		return mPosY;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public int getmWidth() {
		return bitmapWidth;
	}

	public int getmHeight() {
		return bitmapHeight;
	}

	public void setBlurBitmap(Bitmap bitmap) {
		backgroundBitmap = new Utils().blurBackgroundBitmap(bitmap, 16);
	}

	public void setDimensionBitmap(float width, float height) {

		// Casting truncates the sizes; for example, 300.7 becomes 300. The canvas draws into this
		// bitmap, which selectPIPStyle relies on.
		mBitmap = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);

		canvas = new Canvas(mBitmap);
		bitmapWidth = mBitmap.getWidth();
		bitmapHeight = mBitmap.getHeight();
	}

	public void recycleAllBitmaps() {
		shared.recycleBitmap(mBitmap);
		recycleBackgroundBitmap();
	}

	public void recycleBackgroundBitmap() {
		shared.recycleBitmap(backgroundBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Translates first, then scales about the bitmap's center in bitmap coordinates, so the
		// scale leaves the translated center in place.
		canvas.translate(mPosX, mPosY);
		canvas.scale(mScaleFactor, mScaleFactor, bitmapWidth / 2,
				bitmapHeight / 2);
		canvas.drawBitmap(mBitmap, 0, 0, paint);
	}

	public void selectPIPStyle(StoreParams params) {

		// Clearing first keeps the previous style's hole from remaining.
		mBitmap.eraseColor(Color.TRANSPARENT);
		canvas.drawBitmap(backgroundBitmap, 0, 0, bgPaint);

		// Punch the picture-in-picture hole into the blurred background
		switch (params.type) {
		case 0:
			canvas.drawCircle(params.cx, params.cy, params.radius, eraser);
			break;

		case 1:
			canvas.drawRect(params.left, params.top, params.right,
					params.bottom, eraser);
			break;

		case 2:
			// pathConfig holds "_"-separated "XxY" points starting at index 2
			Path mPath = new Path();
			int startX = 0, startY = 0;
			// The first two fields and the last are skipped; "a_b_10x20_30x40_50x60_z" moves to
			// (10,20), draws lines to (30,40) and (50,60), then closes back to (10,20). A field
			// without a number on either side of "x" makes parsing throw.
			String array[] = params.pathConfig.split("_");

			for (int i = 2; i < array.length - 1; i++) {
				String values[] = array[i].split("x");

				int x = Integer.parseInt(values[0]);
				int y = Integer.parseInt(values[1]);

				if (i == 2) {
					startX = x;
					startY = y;
					mPath.moveTo(x, y);
				} else {
					mPath.lineTo(x, y);
				}
			}

			mPath.lineTo(startX, startY);
			canvas.drawPath(mPath, eraser);
			break;
		}
		// Schedules onDraw so the new frame appears.
		invalidate();
	}
}
