/*
 * Shows one movable bitmap layer that the user drags, pinch-scales and rotates. Touch events feed
 * the scale and rotate detectors and drive panning, and onDraw and getBitmap render the image with
 * the same transform: translate, rotate, scale, then mirror. setStyle must run before the view is
 * drawn or touched, because the detectors and paints are created only there. On a touch that lands
 * inside the image, the view tells its host activity (cast by viewType) which view is current and
 * to bring it to the front, and raises the shared Shared.maxZIndex counter.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

@SuppressLint("ViewConstructor")
public class TouchView extends View {
	/**
	 * Top-left corner of the unrotated image, in view coordinates; onDraw translates by this, and
	 * the hit test compares against it.
	 */
	public float mPosX = 150;
	public float mPosY = 300;
	private float mLastTouchX;
	private float mLastTouchY;
	private static final int INVALID_POINTER_ID = -1;

	private Bitmap mImage;
	private float mScaleFactor = 1.f;
	private float mRotationDegrees = 0.f;
	private int mImageWidth;
	private int mImageHeight;
	private int mNumberView;
	private int mActivePointerId = INVALID_POINTER_ID;

	private Activity mStyle;

	private Shared shared;

	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;

	private MyPaint mPaint;
	private MyPaint mBorderPaint;
	private DashPathEffect dashPath;

	private int viewType = 0;
	private boolean mSelected = false;

	private String text = "";

	private int textStyleIndex = 0;
	private int textColor = 0;

	private boolean isAddedToLayout = false;

	/**
	 * Mirror factors applied after scaling; flipImage toggles X between 1 and -1.
	 */
	private float hScaleFactorX = 1f;
	private float hScaleFactorY = 1f;

	private boolean isMasked = false;

	private int maskColor = Color.WHITE;

	public int zIndex = 0;

	public TouchView(Context context, Bitmap bmp, int nv, float scale) {
		super(context);
		mImage = bmp;
		mImageWidth = mImage.getWidth();
		mImageHeight = mImage.getHeight();
		mNumberView = nv;
		mScaleFactor = scale;
		shared = new Shared();
	}

	public void setmImage(Bitmap mImage) {
		this.mImage = mImage;
		this.mImageWidth = mImage.getWidth();
		this.mImageHeight = mImage.getHeight();
	}

	public Bitmap getmImage() {
		return mImage;
	}

	public float getmPosX() {
		return mPosX;
	}

	public void setmPosX(float mPosX) {
		this.mPosX = mPosX;
	}

	public float getmPosY() {
		return mPosY;
	}

	public void setmPosY(float mPosY) {
		this.mPosY = mPosY;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getTextStyleIndex() {
		return textStyleIndex;
	}

	public void setTextStyleIndex(int textStyleIndex) {
		this.textStyleIndex = textStyleIndex;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public boolean getState() {
		return this.isAddedToLayout;
	}

	public void setState(boolean state) {
		this.isAddedToLayout = state;
	}

	public void flipImage() {
		this.hScaleFactorX = this.hScaleFactorX * (-1);
		this.hScaleFactorY = 1f;
		invalidate();
	}

	public void setmSelected(boolean mSelected) {
		this.mSelected = mSelected;
		invalidate();
	}

	public void setViewId(int id) {
		mNumberView = id;
	}

	public int getViewId() {
		return mNumberView;
	}

	public int getmWidth() {
		return mImageWidth;
	}

	public int getmHeight() {
		return mImageHeight;
	}

	public void setmScaleFactor(float mScaleFactor) {
		this.mScaleFactor = mScaleFactor;
	}

	public float getmScaleFactor() {
		return mScaleFactor;
	}

	public float getmRotateDegree() {
		return mRotationDegrees;
	}

	public void setMask(boolean mask) {
		this.isMasked = mask;
		invalidate();
	}

	public void recycleBitmap() {
		if (shared != null)
			shared.recycleBitmap(this.mImage);
	}

	/**
	 * Center-crops the image to exactly w by h, using the smaller dimension ratio so the scaled
	 * image covers the target. For example, 400x300 into 200x200: the ratios are 2 and 1.5, so
	 * Ratio=1.5, the scaled size is 266x200, and the crop starts at x=33, y=0.
	 */
	public Bitmap getBitmapForPIP(float w, float h) {
		float Ratio;
		if (mImageHeight / h < mImageWidth / w) {
			Ratio = mImageHeight / h;
		} else {
			Ratio = mImageWidth / w;
		}
		Bitmap temp = Bitmap.createScaledBitmap(mImage,
				(int) (mImageWidth / Ratio), (int) (mImageHeight / Ratio),
				false);
		int x = ((temp.getWidth() - (int) w) / 2);
		int y = ((temp.getHeight() - (int) h) / 2);
		Bitmap out = Bitmap.createBitmap(temp, x, y, (int) w, (int) h);
		System.gc();
		return out;
	}

	/**
	 * Stores the host activity and type, and creates the paints and detectors; collage views start
	 * with filter 1.
	 */
	public void setStyle(Activity mStyle, int type) {
		this.mStyle = mStyle;
		this.viewType = type;
		init(mStyle);
		if (type == Shared.COLLAGE_VIEW_TYPE)
			chooseFilter(1);
	}

	/**
	 * The cast must match viewType or it throws ClassCastException; types not listed here do
	 * nothing.
	 */
	private void setCurrentView() {
		if (viewType == Shared.GRID_TEXT_TYPE)
			((EditCollage) mStyle).setCurrentTextView(mNumberView);
		else if (viewType == Shared.COLLAGE_VIEW_TYPE)
			((CollagePhotos) mStyle).setmCurrentView(mNumberView);
		else if (viewType == Shared.EDIT_TEXT_TYPE)
			((EditTexts) mStyle).setmCurrentView(mNumberView);
		else if (viewType == Shared.STICKER_TYPE)
			((EditFaces) mStyle).setmCurrentView(mNumberView);
	}

	private void bringViewToFront() {
		if (viewType == Shared.GRID_TEXT_TYPE)
			((EditCollage) mStyle).bringTextViewToFront();
		else if (viewType == Shared.COLLAGE_VIEW_TYPE)
			((CollagePhotos) mStyle).bringViewToFront();
		else if (viewType == Shared.EDIT_TEXT_TYPE)
			((EditTexts) mStyle).bringViewToFront();
		else if (viewType == Shared.STICKER_TYPE)
			((EditFaces) mStyle).bringViewToFront();
	}

	/**
	 * Detectors are built on the UI thread through runOnUiThread, while the paints are created at
	 * once on the calling thread.
	 */
	private void init(final Context context) {
		mStyle.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mScaleDetector = new ScaleGestureDetector(context,
						new ScaleListener());
				mRotateDetector = new RotateGestureDetector(context,
						new RotateListener());
			}
		});
		maskColor = this.mStyle.getResources().getColor(R.color.bg_color);
		mBorderPaint = new MyPaint();
		mPaint = new MyPaint();
		setBorderParams();

	}

	private void setBorderParams() {
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setFilterBitmap(true);
		mBorderPaint.setDither(true);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
		mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
		// Dashes are 4 pixels on and 8 off, and are used only for the selection border.
		dashPath = new DashPathEffect(new float[] { 4, 8 }, 0);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// In mask mode the whole canvas is filled with maskColor and the image is not drawn.
		if (isMasked) {
			canvas.drawColor(maskColor);
		} else {
			// Rotation, scaling and mirroring all pivot on the image centre in local coordinates,
			// so the image turns and grows in place around its own middle.
			canvas.translate(mPosX, mPosY);
			canvas.rotate(mRotationDegrees, mImageWidth / 2, mImageHeight / 2);
			canvas.scale(mScaleFactor, mScaleFactor, mImageWidth / 2,
					mImageHeight / 2);
			canvas.scale(hScaleFactorX, hScaleFactorY, mImageWidth / 2.0f,
					mImageHeight / 2.0f);
			canvas.drawBitmap(mImage, 0, 0, mPaint);
			// The PiP type never draws a border; the other types draw a yellow dashed border when
			// selected.
			if (viewType != Shared.PIP_TYPE) {
				if (mSelected) {
					mBorderPaint.setColor(Color.YELLOW);
					mBorderPaint.setPathEffect(dashPath);
					mBorderPaint.setStrokeWidth(3);
				} else {
					mBorderPaint.setPathEffect(null);
					if (viewType == Shared.COLLAGE_VIEW_TYPE) {
						mBorderPaint.setColor(Color.WHITE);
						mBorderPaint.setStrokeWidth(5);
					} else {
						// Unselected non-collage views draw an invisible border.
						mBorderPaint.setColor(Color.TRANSPARENT);
					}
				}
				canvas.drawRect(0, 0, mImageWidth, mImageHeight, mBorderPaint);
			}
		}
		canvas.restore();
	}

	/**
	 * Renders with the same transform as onDraw but onto an ARGB bitmap of the view's size,
	 * ignoring the mask and selection state. With enableBorder set, it draws the 5-pixel white
	 * border that unselected collage views show.
	 */
	public Bitmap getBitmap(boolean enableBorder) {
		Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.translate(mPosX, mPosY);
		canvas.rotate(mRotationDegrees, mImageWidth / 2, mImageHeight / 2);
		canvas.scale(mScaleFactor, mScaleFactor, mImageWidth / 2, mImageHeight / 2);
		canvas.scale(hScaleFactorX, hScaleFactorY, mImageWidth / 2.0f,
				mImageHeight / 2.0f);
		canvas.drawBitmap(mImage, 0, 0, mPaint);
		if (enableBorder) {
			mBorderPaint.setColor(Color.WHITE);
			mBorderPaint.setPathEffect(null);
			mBorderPaint.setStrokeWidth(5);
			canvas.drawRect(0, 0, mImageWidth, mImageHeight, mBorderPaint);
		}
		return out;
	}

	public void moveX(float value) {
		mPosX += value;
		invalidate();
	}

	public void moveY(float value) {
		mPosY += value;
		invalidate();
	}

	/**
	 * Ignores a step that would make the scale negative; for example, at 0.2, a step of -0.5
	 * leaves the scale unchanged.
	 */
	public void setScaletor(float value) {
		if (mScaleFactor + value >= 0) {
			mScaleFactor += value;
			invalidate();
		}
	}

	public void setRotateDegrees(float degrees) {
		this.mRotationDegrees += degrees;
		invalidate();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Both detectors see every event first, so pinch and twist updates happen alongside the
		// pan handling below.
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);

		boolean isMyEvent = false;

		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {

			final float x = event.getX();
			final float y = event.getY();

			mLastTouchX = x;
			mLastTouchY = y;
			mActivePointerId = event.getPointerId(0);

			// Map the touch point into the view's unrotated, unscaled frame
			float[] mLastTouchPoint = shared.getRotationPosition(
					-mRotationDegrees, 1 / mScaleFactor, mLastTouchX,
					mLastTouchY, mPosX + mImageWidth / 2, mPosY + mImageHeight
							/ 2);

			// The hit test uses the unrotated image rectangle, so a touch inside a rotated image's
			// corner region counts only if it maps back inside.
			if (mLastTouchPoint[0] >= mPosX
					&& mLastTouchPoint[0] <= mPosX + mImageWidth) {
				if (mLastTouchPoint[1] >= mPosY
						&& mLastTouchPoint[1] <= mPosY + mImageHeight) {
					isMyEvent = true;
					mSelected = true;
					setCurrentView();
					bringViewToFront();
					// Only a view that is not already on top raises the global counter. For
					// example, with max 3 and this zIndex 1, both become 4; touching it again
					// leaves them unchanged.
					if (zIndex < Shared.maxZIndex) {
						Shared.maxZIndex = Shared.maxZIndex + 1;
						zIndex = Shared.maxZIndex;
					}
				}
			}
			// Only this branch sets isMyEvent, so the view claims the gesture solely when
			// ACTION_DOWN hits the image; returning false there stops later events of that gesture
			// reaching the view.
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			final int pointerIndex = event.findPointerIndex(mActivePointerId);
			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);

			// Panning pauses while a pinch is in progress, but the last touch point is still
			// updated so panning resumes without a jump.
			if (!mScaleDetector.isInProgress()) {
				final float dx = x - mLastTouchX;
				final float dy = y - mLastTouchY;

				mPosX += dx;
				mPosY += dy;
				invalidate();
			}
			mSelected = true;
			mLastTouchX = x;
			mLastTouchY = y;
			break;
		}

		// Selection survives lifting the finger; only ACTION_CANCEL clears it.
		case MotionEvent.ACTION_UP: {
			setFocusable(false);
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			mSelected = false;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			// When the tracked finger lifts, tracking moves to the other pointer and resets the
			// last point to it, so the next move does not jump by the distance between fingers.
			if (pointerId == mActivePointerId) {
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				mLastTouchX = event.getX(newPointerIndex);
				mLastTouchY = event.getY(newPointerIndex);
				mActivePointerId = event.getPointerId(newPointerIndex);
			}
			break;
		}
		}
		// Also redraws after rotation, since RotateListener does not invalidate itself.
		invalidate();
		return isMyEvent;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Scale compounds per event; for example, 1.0 followed by factors 1.1 and 1.1 gives
			// 1.21.
			mScaleFactor *= detector.getScaleFactor();
			invalidate();
			return true;
		}
	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// Subtracting the delta turns the image the way onDraw's canvas.rotate expects, given
			// the detector's sign convention.
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	/**
	 * Numbers 0 to 9 pick a color matrix for mPaint; any other number keeps the current filter but
	 * still redraws.
	 */
	public void chooseFilter(int number) {
		MatrixSet mts = new MatrixSet();

		switch (number) {
		case 0:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.Autumn()));
			break;
		case 1:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.Contrast()));
			break;
		case 2:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.Desert()));
			break;
		case 3:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.GandB()));
			break;
		case 4:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.RandB()));
			break;
		case 5:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.RandG()));
			break;
		case 6:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.Saturation()));
			break;
		case 7:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.ThePast()));
			break;
		case 8:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.Polaroid()));
			break;
		case 9:
			mPaint.setColorFilter(new ColorMatrixColorFilter(mts.sharp(1f,
					1.75f, 2.15f)));
			break;
		default:
			break;
		}
		invalidate();
	}
}
