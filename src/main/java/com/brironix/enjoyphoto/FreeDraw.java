package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

/*
 * This class allows user to draw freehand.
 */

public class FreeDraw extends Activity implements View.OnClickListener,
		ColorPickerDialog.OnColorChangedListener {

	/**
	 * Holds the shared bitmap and the stroke lists (paths, paints, undonePaths, undonePaints) that
	 * this screen edits; the lists are cleared again in onDestroy.
	 */
	TheLikepics app;
	ImageView img;
	RelativeLayout rl;
	private int heightScreen;
	private int widthScreen;
	freeDrawView myView;
	private MyPaint mPaint;
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	private float scaleFactor;
	private float bitmapWidth;
	private float bitmapHeight;
	private float imageX;
	private float imageY;
	private DisplayMetrics displayMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.paint);
			app = (TheLikepics) this.getApplication();
			Utils.freeMemory();
			Shared.showAds(this);
			// Without a live bitmap there is nothing to draw over, so the user is sent back to
			// Edit before any view is set up.
			if (app.getBitmap() == null || app.getBitmap().isRecycled()) {
				Toast.makeText(FreeDraw.this,
						getString(R.string.exception_occurred),
						Toast.LENGTH_SHORT).show();
				skipChanges();
				return;
			}
			rl = (RelativeLayout) findViewById(R.id.frameDraw);
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			heightScreen = displayMetrics.heightPixels;
			widthScreen = displayMetrics.widthPixels;
			bitmapWidth = app.getBitmap().getWidth();
			bitmapHeight = app.getBitmap().getHeight();

			img = (ImageView) findViewById(R.id.image_view);
			img.setImageBitmap(app.getBitmap());

			// MATRIX CODE  for position of painting screen.
			Matrix matrix = new Matrix();
			// Apply scale factor to image.
			scaleFactor = (float) widthScreen / (bitmapWidth);
			// Add this scale factor to matrix 
			matrix.postScale(scaleFactor, scaleFactor, bitmapWidth / 2,
					bitmapHeight / 2);
			// We calculate the position of upper left corner of the image to center it.
			imageX = (widthScreen - bitmapWidth) / 2;
			// HEIGHT_PADDING_IN_PIXELS is taken off the screen height so the image is centred in
			// the area left below the toolbars.
			imageY = (heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS
					- bitmapHeight) / 2;
			//. Add translation to matrix.
			matrix.postTranslate(imageX, imageY);
			// saveChanges draws the source bitmap through this same matrix, so the saved result
			// lines up with what was shown on screen.
			img.setImageMatrix(matrix);

			myView = new freeDrawView(this);
			// Add the drawing view above the image.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			myView.setLayoutParams(layoutParams);
			// Index 1 puts the drawing view directly above the image view in the layout's child
			// order, so strokes appear on top of the photo.
			rl.addView(myView, 1);
			mPaint = new MyPaint();
			// Set a red color by default to the brush.
			mPaint.setColor(Color.RED);
			// Stroke to round finish.
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(9);
			// Emboss light direction {1,1,1}, ambient 0.4, specular 6, blur radius 3.5; used as
			// brush option 1 in executeAction.
			mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6,
					3.5f);
			mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
			System.gc();
			ListView list = (ListView) findViewById(R.id.list1);
			list.setCacheColorHint(Color.TRANSPARENT);
			list.setDrawSelectorOnTop(true);
			list.setAdapter(new PaintAdapter(this));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					executeAction(position);
					showLayout(false, true);
				}
			});
			ImageButton canelButton = (ImageButton) findViewById(R.id.cancel_button);
			canelButton.setOnClickListener(this);
			ImageButton configButton = (ImageButton) findViewById(R.id.config_button);
			configButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showLayout(true, false);
				}
			});
			ImageButton toolsButton = (ImageButton) findViewById(R.id.collage_photos_tools_button);
			toolsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLayout(false, true);
				}
			});

			ImageButton undoButton = (ImageButton) findViewById(R.id.undo_button);
			undoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If we have a path in the list, we can undo (remove path from array lists of paints and paths and enable redo button).
					if (app.paths.size() > 0) {
						// paths and paints are parallel lists and must be popped together so that
						// index i still pairs a path with its paint.
						app.undonePaths.add(app.paths.remove(app.paths.size() - 1));
						app.undonePaints.add(app.paints.remove(app.paints.size() - 1));
						myView.invalidate();
						ImageButton redoButton = (ImageButton) findViewById(R.id.redo_button);
						if (redoButton != null) {
							Shared.setButtonNormal(redoButton,
									R.drawable.redo_normal);
						}
						// If we delete the last path, we disabled the undo button.
						if (app.paths.size() == 0) {
							ImageButton button = (ImageButton) findViewById(R.id.undo_button);
							if (button != null) {
								Shared.setButtonDisabled(button,
										R.drawable.undo_disabled);
							}
						}
					}
				}
			});
			
			ImageButton redoButton = (ImageButton) findViewById(R.id.redo_button);
			redoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If we have a path in the list, we can redo (add path in array lists of paints and paths and enable undo button)
					if (app.undonePaths.size() > 0) {
						// Keeps the same pairing as undo: a path and its paint move back together.
						app.paths.add(app.undonePaths.remove(app.undonePaths.size() - 1));
						app.paints.add(app.undonePaints.remove(app.undonePaints.size() - 1));
						myView.invalidate();
						setUndoButtonActive();
						// If no undone path is left, we disable the redo button.
						if (app.undonePaths.size() == 0) {
							ImageButton button = (ImageButton) findViewById(R.id.redo_button);
							if (button != null) {
								Shared.setButtonDisabled(button,
										R.drawable.redo_disabled);
							}
						}
					}
				}
			});
			ImageButton applyButton = (ImageButton) findViewById(R.id.apply_button);
			applyButton.setOnClickListener(this);
			System.gc();
		} catch (Exception ex) {
			System.gc();
			Toast.makeText(FreeDraw.this,
					"" + getString(R.string.exception_occurred),
					Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (app != null) {
			// The stroke lists live on the application object, so they are emptied here to stop
			// strokes carrying over into the next drawing session.
			app.paints.clear();
			app.paths.clear();
			app.undonePaints.clear();
			app.undonePaths.clear();
			app = null;
		}
	}

	private void setUndoButtonActive() {
		// Enable the undo button.
		ImageButton undoButton = (ImageButton) findViewById(R.id.undo_button);
		if (undoButton != null) {
			Shared.setButtonNormal(undoButton, R.drawable.undo_normal);
		}
	}

	/**
	 * A true flag toggles that panel between shown and GONE, and a false flag always hides it, so
	 * at most the requested panel is left open.
	 */
	private void showLayout(boolean showListConfig, boolean showEditTool) {
		ListView listList = (ListView) findViewById(R.id.list1);
		LinearLayout toolslayout = (LinearLayout) findViewById(R.id.edit_tool_collage_photos);		
		
		if (listList != null) {
			if(showListConfig){
				if(listList.getVisibility() == View.GONE){
					listList.setVisibility(View.VISIBLE);
					listList.bringToFront();
				} else {
					listList.setVisibility(View.GONE);
				}
			} else {
				listList.setVisibility(View.GONE);
			}
		}	
		if(toolslayout != null){
			if(showEditTool){
				if(toolslayout.getVisibility() == View.GONE){
					toolslayout.setVisibility(View.VISIBLE);
					toolslayout.bringToFront();
				} else {
					toolslayout.setVisibility(View.GONE);
				}
			} else {
				toolslayout.setVisibility(View.GONE);
			}
		}
	}
		
	/**
	 * Positions follow the row order of PaintAdapter: 0 colour, 1-3 emboss/blur/plain, 4-6
	 * thick/medium/thin width, 7 eraser.
	 */
	public void executeAction(int position) { 
	    switch (position) {
	    case 0:
	      new ColorPickerDialog(FreeDraw.this, this, mPaint.getColor()).show();
	      break;
	  
	    case 1:
	      // The Xfermode is cleared first so that switching away from the eraser makes the brush
	      // paint normally again.
	      mPaint.setXfermode(null);
	      mPaint.setAlpha(0xFF);
	      mPaint.setMaskFilter(mEmboss);
	      break;
	  	  
	    case 2:
	      mPaint.setXfermode(null);
	      mPaint.setAlpha(0xFF);
	      mPaint.setMaskFilter(mBlur);
	      break;    
	    case 3:
	      mPaint.setXfermode(null);
	      mPaint.setAlpha(0xFF);
	      mPaint.setMaskFilter(null);
	      break;
	    case 4:
	      mPaint.setStrokeWidth(14);
	      break;
	    case 5:
	      mPaint.setStrokeWidth(9);
	      break;
	    case 6:
	      mPaint.setStrokeWidth(4);
	      break;  
	    case 7:
	      mPaint.setXfermode(null);
	      mPaint.setAlpha(0xFF);
	      // CLEAR mode erases to transparency; this works because the drawing view uses software
	      // rendering, which keeps it from wiping the photo underneath.
	      mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	      break;
	    }
	}
	
	/*
	 * Called if we clicked on the "cancel button" or "back button" and the user does not want to save changes.
	 */
	private void skipChanges() {
		Intent cancelLaunch = new Intent(FreeDraw.this, Edit.class);
		startActivity(cancelLaunch);
		FreeDraw.this.finish();
		System.gc();
	}

	// Create a bitmap from a view.
	public static Bitmap getBitmapFromView(View view) {
		// Throws if the view has not been laid out yet, because a width or height of 0 is not a
		// valid bitmap size.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		// Get the background if available.
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			// Has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else
			// Does not have background drawable, then draw white background on
			// the canvas
			canvas.drawColor(Color.WHITE);
		// Draw the view on the canvas
		view.draw(canvas);
		
		return returnedBitmap;
	}

	/*
	 * Called if we clicked on the "Apply" button and get out of this context. We need to save the changes to the bitmap.
	 */
	private void saveChanges() {
		try {
			// The work runs off the UI thread, so the catch below only sees failures to start the
			// thread and never failures inside run().
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Utils.freeMemory();
					// If no strokes were drawn there is nothing to merge, so the screen exits
					// without replacing the bitmap.
					if (app == null || app.paths.size() == 0) {
						skipChanges();
						return;
					}
					Bitmap resultImage = Bitmap.createBitmap((int) bitmapWidth,
							(int) bitmapHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(resultImage);
					MyPaint paint = new MyPaint();
					// Image scaling.
					canvas.scale(1f / scaleFactor, 1f / scaleFactor,
							bitmapWidth / 2, bitmapHeight / 2);
					// Center the image on the canvas.
					canvas.translate(-imageX, -imageY);
					// Draw image.
					canvas.drawBitmap(app.getBitmap(), img.getImageMatrix(),
							paint);
					// Draw paths.
					canvas.drawBitmap(myView.getBitmap(), 0, 0, paint);
					if (resultImage != null) {
						app.setBitmap(resultImage);
						// The bitmap is recycled right after it is handed to setBitmap, so it must
						// not be used again here.
						resultImage.recycle();
						Intent launchEdit = new Intent(FreeDraw.this,
								Edit.class);
						startActivity(launchEdit);
						FreeDraw.this.finish();
					}
				}
			});
			thread.start();

		} catch (Exception e) {
			Toast.makeText(
					FreeDraw.this,
					"" + getString(R.string.not_save_changes),
					Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}

	
	/*
	 * If there are changes, display a dialog to save changes.
	 */
	private void alertToExit() {
		if (app != null && app.paths.size() != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.alert_to_save_changes);
			builder.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							saveChanges();
						}
					});
			builder.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							skipChanges();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			skipChanges();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertToExit();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void colorChanged(int color) {
		mPaint.setColor(color);
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.apply_button:
			saveChanges();
			break;
		case R.id.cancel_button:
			alertToExit();
			break;
		default:
			break;
		}
	}
	
	public class freeDrawView extends View implements View.OnTouchListener {
		/**
		 * Finger movements under 4 px on both axes are ignored, which keeps each stroke from
		 * collecting tiny segments.
		 */
		private static final float TOUCH_TOLERANCE = 4;

		private Bitmap mBitmap;
		private Canvas mCanvas;
		private Path mPath;
		private float mX, mY;

		@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
		public freeDrawView(Context c) {
			super(c);
			// View is focusable. Important for touch events.
			setFocusable(true);
			// View is focusable in touch mode. Important for touch events.
			setFocusableInTouchMode(true);
			// Touch events are handled by this view.
			setOnTouchListener(this);
			// Here we initialize a the bitmap to put all drafts.
			mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mPath = new Path();
			// Software layers are needed for mask filters and CLEAR to render as intended.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Use software rendering for this view.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			paint(canvas);
		}
		
		/*
		 * Draw paints and paths on canvas.
		 * @param Canvas objet.
		 */
		private void paint(Canvas canvas) {
			// Color.TRANSPARENT has zero alpha, so the view stays transparent over the image.
			canvas.drawColor(Color.TRANSPARENT);
			canvas.drawBitmap(mBitmap, 0, 0, null);
			// Relies on paths and paints staying the same length; index i of one must match index
			// i of the other.
			for (int i = 0; i <= app.paths.size() - 1; i++) {
				Path drawPath = app.paths.get(i);
				Paint curPaint = app.paints.get(i);
				if (drawPath != null && curPaint != null) {
					canvas.drawPath(drawPath, curPaint);
				}
			}
			// The stroke still in progress is drawn last, using the live brush.
			canvas.drawPath(mPath, mPaint);
		}

		/*
		 * Create a bitmap of view
		 */
		public Bitmap getBitmap() {
			// Gives the view's current width and height; saveChanges composites this straight over
			// the scaled source bitmap.
			Bitmap cacheBmp = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cacheBmp);
			paint(canvas);
			
			return cacheBmp;
		}
		
		// What we do when we touch the screen.
		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}
		// If we move our finger.
		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// Draw a quadratic path
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}
		// If we stop the move.
		private void touch_up() {
			mPath.lineTo(mX, mY);
			// Commit the path to the canvas.
			mCanvas.drawPath(mPath, mPaint);
			// Add the current path to the list.
			MyPaint tmpPaint = new MyPaint();
			tmpPaint.setColor(mPaint.getColor());
			tmpPaint.setStyle(Paint.Style.STROKE);
			tmpPaint.setStrokeJoin(Paint.Join.ROUND);
			tmpPaint.setStrokeCap(Paint.Cap.ROUND);
			tmpPaint.setStrokeWidth(mPaint.getStrokeWidth());
			tmpPaint.setMaskFilter(mPaint.getMaskFilter());
			tmpPaint.setXfermode(mPaint.getXfermode());
			tmpPaint.setAlpha(mPaint.getAlpha());
			
			// When the first stroke lands, the tool panel and the undo button come into play.
			if(app.paints.size() == 0 && app.paths.size() == 0){
				showLayout(false, true);
				setUndoButtonActive();
			}		
			app.paints.add(tmpPaint);
			// mPath is stored by reference, so a fresh Path is created below rather than being
			// reset.
			app.paths.add(mPath);
			// A new stroke ends what can be redone.
			app.undonePaths.clear();
			app.undonePaints.clear();
			// Create a new path.
			mPath = new Path();
		}

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View view, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
		
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				invalidate();
				break;
			}
			// The view consumes every touch event, so MOVE and UP keep arriving after DOWN.
			return true;
		}

	}

}
