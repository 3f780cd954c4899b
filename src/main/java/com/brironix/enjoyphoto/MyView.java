package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * View for one photo tile in a collage: draws its bitmap with pan, rotation, pinch scale and flip,
 * and can render itself into a standalone bitmap sized to its MyRect.
 */
@SuppressLint("ViewConstructor")
public class MyView extends View{

	// Constants
	private final int INVALID_POINTER_ID = -1;

	// Variables
	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	private float mPosX = 0;
	private float mPosY = 0;	
	private float mLastTouchY;
	private float mLastTouchX;
	private float scaleFactor = 1.0f;
	private float rotateDegrees = 0;
	private int bitmapWidth, bitmapHeight;
	private Bitmap bitmap;
	private Matrix matrix;

	private MyRect rect;
	private final int viewId;

	private int mActivePointerId = INVALID_POINTER_ID;
	private Shared shared;


	private float hScaleFactorX = 1, hScaleFactorY = 1;
	private EditCollage style;
	private MyPaint paint;

	/**
	 *  khởi tạo thằng MyView - Ảnh nè
	 * @param context ngữ cảnh
	 * @param mId Id
	 */
	public MyView(Context context, int mId){
		super(context);
		this.viewId = mId;
		matrix = new Matrix();
		paint = new MyPaint();
		shared = new Shared();
	}
	
	/**
	 * Thiết lập bitmap của thằng ảnh à
	 * @param b bitmap của ảnh
	 */
	public void setImageBitmap(Bitmap b){
		this.bitmap = b;
		
		this.bitmapWidth = b.getWidth();
		this.bitmapHeight = b.getHeight();
	}
	
	/**
	 * set vị trí Y trong Collage
	 * @param y vị trí Y
	 */
	public void setmPosY(float y){
		this.mPosY = y;
	}
	
	/**
	 * Lấy chiều rộng bitmap
	 * @return chiều rộng bitmap
	 */
	public int getmBitmapWidth(){
		return bitmapWidth;
	}
	
	/**
	 * Lấy chiều cao bitmap
	 * @return chiều cao bitmap
	 */
	public int getmBitmapHeight(){
		return bitmapHeight;
	}
	
	/**
	 * Đặt vị trí X
	 * @param x vị trí X
	 */
	public void setmPosX(float x){
		this.mPosX = x;
	}
	
	/**
	 * Lấy vị trí X
	 * @return vị trí X
	 */
	public float getmPosX (){
		return mPosX;
	}
	
	/**
	 * Lấy vị trí Y
	 * @return vị trí Y
	 */
	public float getmPosY (){
		return mPosY;
	}
	
	/**
	 * Đặt kích thước cho bitmap
	 * @param x kích thước theo x
	 */
	public void setScaletor(float x){
		scaleFactor = x;
		invalidate();
	}

	/**
	 * lấy bitmap
	 * @return bitmap
	 */
	public Bitmap getBitmap(){
		return this.bitmap;
	}

	public Bitmap buildBitmap(float tileScale, int lessPadding){
		// Output size is (rect size + lessPadding) times tileScale, truncated; for example a
		// 200x150 rect, padding 10 and scale 2 give 420x320. Requires setMyRect to have been
		// called.
		Bitmap b = Bitmap.createBitmap((int)(tileScale*(this.rect.getWidth() + lessPadding)),
									(int)(tileScale*(this.rect.getHeight() + lessPadding)),
									Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);		
		
		c.translate(mPosX, mPosY);
		// Rotation and scale pivot on the bitmap centre in local coordinates, so the translate
		// must come first for the pivot to follow the panned position; onDraw uses the same order.
		c.rotate(rotateDegrees, bitmapWidth / 2.0f, bitmapHeight / 2.0f);
		c.scale(scaleFactor, scaleFactor, bitmapWidth / 2.0f , bitmapHeight / 2.0f);
		// Flip is applied last, after the zoom, so mirroring happens about the already scaled
		// centre.
		c.scale(hScaleFactorX, hScaleFactorY, bitmapWidth / 2.0f, bitmapHeight / 2.0f);
		c.drawBitmap(bitmap, matrix, paint);
		
		// This recycles the view's own bitmap, so buildBitmap can run only once per bitmap;
		// afterwards onDraw skips drawing and getParams hands out null.
		bitmap.recycle();
		bitmap = null;
		System.gc();
		
		return b;
	}

	/**
	 * lấy ra tất cả thông tin ảnh và lưu ở đây
	 * @return Bộ thông số ảnh
	 */
	public Params getParams(){

		Params params = new Params();

		params.bitmap = this.bitmap;
		params.paint = this.paint;
		params.hScaleFactorX = this.hScaleFactorX;
		params.hScaleFactorY = this.hScaleFactorY;
		params.rotateDegrees = this.rotateDegrees;

		return params;
	}

	/**
	 * thiết lập các tham số ảnh
	 * @param params các tham số đầu vào
	 */
	public void setParams(Params params){

		this.bitmap = params.bitmap;
		this.paint = params.paint;
		this.hScaleFactorX = params.hScaleFactorX;
		this.hScaleFactorY = params.hScaleFactorY;
		this.rotateDegrees = params.rotateDegrees;

		// Dimensions are re-read because the incoming bitmap may differ in size from the current
		// one; params.bitmap must not be null.
		this.bitmapWidth = this.bitmap.getWidth();
		this.bitmapHeight = this.bitmap.getHeight();
	}
	
	/**
	 * Xoay bitmap
	 * @param angle góc xoay
	 */
	public void setRotateDegree(float angle){
		// Adds to the current angle rather than replacing it, so repeated calls accumulate.
		rotateDegrees += angle;
		invalidate();
	}

	/**
	 * đảo ngược hình ảnh
	 */
	public void flipImage(){
		hScaleFactorX = hScaleFactorX * -1;// lật ngang
		// Vertical factor is forced to 1, so only horizontal mirroring is ever toggled.
		hScaleFactorY = 1;
		invalidate();
	}

	/**
	 * thiết lập phong cách cho collage
	 * @param s phong cách collage
	 */
	public void setStyle(EditCollage s){
		this.style = s;
		// The collage style is passed as the Context, so the gesture detectors are bound to that
		// activity.
		init(s);
	}
	
	/**
	 * lấy ra hình MyRect
	 * @return MyRect
	 */
	public MyRect getRect(){
		return rect;
	}
	
	/**
	 * Lấy ra viewid - để đặt tên
	 * @return id của hình ảnh
	 */
	public int getViewId(){
		return this.viewId;
	}

	/**
	 * Giải phóng bộ nhớ ảnh
	 */
	public void recycleBitmap(){
		if (shared != null)
			shared.recycleBitmap(bitmap);
	}
	
	/**
	 * thiết lập MyRect
	 * @param r MyRect
	 */
	public void setMyRect(MyRect r){
		this.rect = r;
	}

	/**
	 * khởi tạo các nhận diên kéo, bóp ảnh, xoay ảnh
	 * @param context ngữ cảnh
	 */
	private void init(Context context){		
		scaleFactor = 1f;
		rotateDegrees = 0;
		
		// Detectors are created on the UI thread, so onTouchEvent throws until that runnable has
		// run and setStyle has been called.
		style.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
				mRotateDetector = new RotateGestureDetector(context, new RotateListener());
			}
		});		
	}

	/**
	 * vẽ lại bitmap
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmap != null && !bitmap.isRecycled()){
			canvas.translate(mPosX, mPosY);
			canvas.rotate(rotateDegrees, bitmapWidth / 2.0f, bitmapHeight / 2.0f);
			canvas.scale(scaleFactor, scaleFactor , bitmapWidth / 2.0f , bitmapHeight / 2.0f);		
			canvas.scale(hScaleFactorX, hScaleFactorY, bitmapWidth / 2.0f, bitmapHeight / 2.0f);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	/**
	 * Xử lý các sự kiện chạm liên quan đến bóp, kéo thả, xoay bộ ảnh
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);
		mRotateDetector.onTouchEvent(ev);

		boolean retval = false;

		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();

			mLastTouchX = x;
			mLastTouchY = y;
			mActivePointerId = ev.getPointerId(0);

			// điểm chạm quy về hệ toạ độ ảnh chưa xoay, chưa phóng to
			float[] mLastTouchPoint = shared.getRotationPosition(-rotateDegrees, (1/scaleFactor), mLastTouchX, mLastTouchY, mPosX +bitmapWidth/2, mPosY  + bitmapHeight/2);
			// Only a touch landing inside the image consumes the gesture and selects this tile;
			// otherwise false is returned and later move events do not arrive.
			if (mLastTouchPoint[0]>=mPosX && mLastTouchPoint[0]<=mPosX+bitmapWidth
					&& mLastTouchPoint[1]>=mPosY &&mLastTouchPoint[1]<=mPosY+bitmapHeight)
			{
				retval = true;	
				style.setmGridView(viewId);
			}
			break;
		}

		//Active pointer move
		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);

			final float x = ev.getX(pointerIndex);
			final float y = ev.getY(pointerIndex);
			// Panning is suspended while pinching, but the last point is still updated so the
			// image does not jump when the pinch ends.
			if (!mScaleDetector.isInProgress()){//khi không bóp bộ ảnh
				final float dx = x - mLastTouchX;//khoảng cách kéo thả theo chiều X
				final float dy = y - mLastTouchY;//khoảng cách kéo thả theo chiều Y	

				mPosX += dx;
				mPosY += dy;

				invalidate();
			}			

			mLastTouchX = x;
			mLastTouchY = y;

			break;
		}
		//pointer end
		case MotionEvent.ACTION_UP: {
			setFocusable(false);
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}
		//cancelled
		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}
		// When the tracked finger lifts, tracking moves to the other pointer and its position is
		// reset, so the next move does not produce a large delta.
		case MotionEvent.ACTION_POINTER_UP: {
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == mActivePointerId){
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				mLastTouchX = ev.getX(newPointerIndex);
				mLastTouchY = ev.getY(newPointerIndex);
				mActivePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}//#end of switch...

		invalidate();
		return retval;
	}

	/**
	 * Nhận diện bóp ảnh
	 *
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaleFactor *= detector.getScaleFactor();

			// Zoom is clamped between 0.1x and 6x.
			scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 6.0f));			
			invalidate();	
			return true;
		}
	}

	/**
	 * nhận diện xoay ảnh
	 *
	 */
	private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener{
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// The delta is subtracted, so the image turns in the opposite sign to the detector's
			// reported rotation.
			rotateDegrees -= detector.getRotationDegreesDelta();	
			return true;
		}
	}


	/**
	 * Đặt bộ lọc màu cho ảnh
	 * @param filter Giá trị bộ lọc tương ứng với các màu tạo bởi tối, sáng yếu, sáng mạnh
	 */
	public void setColorFilter(int filter) {

		MatrixSet ms = new MatrixSet();
		ColorMatrix colorMtx = new ColorMatrix();

		switch (filter) {

		// chỉnh sáng yếu
		case 0: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.Autumn()));
			break;
			// chỉnh tương phản
		case 1: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.Contrast()));
			break;
			// chỉnh tối
		case 2: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.Desert()));
			break;

			// chỉnh màu sự mùa đông - sáng yếu
		case 3: 
			// postConcat applies the second matrix after the first, so the order of each pair
			// changes the result.
			colorMtx.postConcat(ms.Autumn());
			colorMtx.postConcat(ms.Saturation());
			paint.setColorFilter(new ColorMatrixColorFilter(colorMtx));
			break;
			// sáng yếu - tương phản
		case 4: 
			colorMtx.postConcat(ms.Contrast());
			colorMtx.postConcat(ms.Autumn());
			paint.setColorFilter(new ColorMatrixColorFilter(colorMtx));
			break;
			// kiểu old
		case 5: 
			colorMtx.postConcat(ms.Polaroid());
			colorMtx.postConcat(ms.Autumn());
			paint.setColorFilter(new ColorMatrixColorFilter(colorMtx));
			break;
		case 6: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.Saturation()));
			break;		

		case 7: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.ThePast()));
			break;		
		case 8: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.Polaroid()));
			break;
		case 9: 
			paint.setColorFilter(new ColorMatrixColorFilter(ms.sharp(1f, 1.75f, 2.15f)));
			break;

		// Unknown values leave the current filter unchanged.
		default:
			break;
		}

		invalidate();
	}

}
