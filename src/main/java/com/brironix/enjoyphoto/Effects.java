/*
 * Shows a screen that previews one of twenty effects on the bitmap held by the application object
 * and, when confirmed, stores the result back there. Tapping a list row starts a background task
 * that runs choosenEffect on the stored bitmap and shows the result, recording the row in effectId
 * and setting processedFlag. Apply, or Yes in the prompt shown by cancel and back, runs
 * choosenEffect again through writeBitmap and hands the result to the application; every exit then
 * returns to the Edit screen. Rows 0 to 14 use routines in this class or helper objects, and rows
 * 15 to 19 pass their index to PhotoProcessing.filterPhoto.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lightbox.android.photoprocessing.PhotoProcessing;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 
 * @Effects.java - class provide effects like beverled edges,reflection,drafting
 *               drop, engrave,emboss,make bewitching,fish eye
 *               and so on.
 * 
 * 
 */
public class Effects extends Activity implements View.OnClickListener {
	/**
	 * Application object that holds the working bitmap; every preview and writeBitmap read from
	 * it, and writeBitmap replaces it.
	 */
	TheLikepics app;
	ImageView img;
	MatrixSet ms;
	/**
	 * Becomes true once a row has been tapped and is reset after saving; it decides whether
	 * leaving asks to save and whether writeBitmap does anything.
	 */
	boolean processedFlag = false;
	private ProgressDialog dialog;
	/**
	 * Index of the last tapped row; it stays -1 until a tap, and writeBitmap's range check rejects
	 * that value.
	 */
	private int effectId=-1;
	/**
	 * Row labels, indexed exactly like the cases in choosenEffect; its length bounds both the tap
	 * handler and writeBitmap.
	 */
	private String[] effectName = new String[20];

	/**
	 * The order here must match the case numbers in choosenEffect, or a row would show one
	 * effect's name while applying another.
	 */
	private void intialize() {

		effectName[0] = getString(R.string.effect_twin);
		effectName[1] = getString(R.string.effect_pencil);
		effectName[2] = getString(R.string.effect_engrave);
		effectName[3] = getString(R.string.effect_border);
		effectName[4] = getString(R.string.effect_draft);
		effectName[5] = getString(R.string.effect_reflection);
		effectName[6] = getString(R.string.effect_shadow);
		effectName[7] = getString(R.string.effect_emboss);
		effectName[8] = getString(R.string.effect_drops);
		effectName[9] = getString(R.string.effect_sharpen);
		effectName[10] = getString(R.string.effect_oilpaint);
		effectName[11] = getString(R.string.effect_snow);
		effectName[12] = getString(R.string.effect_oval);
		effectName[13] = getString(R.string.effect_bewitching);
		effectName[14] = getString(R.string.effect_fisheye);
		effectName[15] = getString(R.string.filter_cooler);
		effectName[16] = getString(R.string.filter_retro);
		effectName[17] = getString(R.string.filter_vintage);
		effectName[18] = getString(R.string.filter_summer);
		effectName[19] = getString(R.string.filter_brilliant);



	 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect);
		try {

			app = (TheLikepics) getApplication();
			img = (ImageView) findViewById(R.id.image_view);
			img.setImageBitmap(app.getBitmap());
			ImageButton apply_button = (ImageButton) findViewById(R.id.apply_button);
			apply_button.setOnClickListener(this);
			ImageButton cancel_button = (ImageButton) findViewById(R.id.cancel_button);
			cancel_button.setOnClickListener(this);
			final TextView textView=(TextView)findViewById(R.id.effectName);
			textView.setText(getString(R.string.effect_tool)+": "+ getString(R.string.filter_original));
			// Initialize
			ms = new MatrixSet();

			// Must run before the adapter is built, because the adapter is handed this array.
			intialize();

			Utils.freeMemory();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final ListView listView = (ListView) findViewById(R.id.list1);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDrawSelectorOnTop(true);

			EffectAdapter adapter = new EffectAdapter(Effects.this,
					metrics.density, effectName);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					int MAX_POS = effectName.length - 1;
					if (position >= 0 && position <= MAX_POS) {
						// A new task is started for each tap, and each one reads the stored bitmap
						// afresh, so choosing a second effect replaces the first preview instead
						// of stacking on it.
						BitmapWorkerTask task = new BitmapWorkerTask(img);
						task.execute(position);
						// The flag is set when the task starts, before the preview appears, so
						// backing out during processing already prompts to save.
						processedFlag = true;
						effectId =position;
						textView.setText(getString(R.string.effect_tool)+": "+ effectName[position]);
						
					}
				}

			});

			// Touching the preview hides or shows the effect list, so the image can be seen
			// without the list over it.
			img.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						// A list that is GONE is left as it is.
						if (listView.getVisibility() == View.VISIBLE)
							listView.setVisibility(View.INVISIBLE);
						else if (listView.getVisibility() == View.INVISIBLE)
							listView.setVisibility(View.VISIBLE);

					} catch (Exception e) {
						return true;
					}
					// Returning false leaves the touch unconsumed for the view's own handling.
					return false;
				}
			});
			
			Shared.showAds(Effects.this); 

		} catch (Exception e) {
			// Any failure during setup shows a message and returns to the Edit screen instead of
			// leaving a half-built screen.
			Toast.makeText(this,getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}

	/**
	 * Shared exit path: it opens Edit and finishes this activity, so apply, cancel and back all
	 * end on the same screen.
	 */
	private void skipChanges() {
		Intent lauchsave = new Intent(this, Edit.class);
		startActivity(lauchsave);
		finish();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (img != null)
			img.setImageDrawable(null);
		if (app != null)
			app = null;
		if (effectName != null)
			effectName = null;
		if (ms != null)
			ms = null;

		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_button:
			// writeBitmap stores only when processedFlag is set, so applying with no row chosen
			// just returns to Edit.
			writeBitmap();
			processedFlag = false;
			skipChanges();
			break;
		
		case R.id.cancel_button:
			showAlert();
			break;

		}
	}

	/**
	 * With nothing tapped it leaves at once; otherwise Yes saves exactly as the apply button does,
	 * and No leaves without writing.
	 */
	private void showAlert() {
		if (!processedFlag)
			skipChanges();
		else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.app_name);
			alert.setMessage(R.string.alert_to_save_changes);
			alert.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							writeBitmap();
							processedFlag = false;
							skipChanges();

						}
					});

			alert.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							skipChanges();
						}
					});
			alert.show();
		}
	}

	/**
	 * If back button pressed we show custom notification for exit to user
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlert();
			// Consuming back stops the default handling from finishing the activity before the
			// prompt is answered.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Recomputes the effect from the stored bitmap instead of reusing the preview, so snow, which
	 * draws from a new Random, gets a new pattern. On an exception it shows a message, and the
	 * caller still leaves the screen.
	 */
	private void writeBitmap() {
		try {
			if(processedFlag ){
				if(effectId >=0 && effectId<=effectName.length-1){
					System.gc();
					Bitmap bitmap =choosenEffect(app.getBitmap(),effectId);
					app.setBitmap(bitmap);
					bitmap.recycle();
				}
				 
			}
			
		} catch (Exception e) {
			Toast.makeText(this, "" + getString(R.string.not_save_changes), Toast.LENGTH_SHORT)
					.show();
		}
	}

	
	/**
	 * Case numbers are the list positions. Positions 15 to 19 reach the default branch, which
	 * passes the position itself to filterPhoto.
	 */
	private Bitmap choosenEffect(Bitmap src, int position) {

		Bitmap bitmap = null;

		switch (position) {
		case 0:
			bitmap = ms.Reflection(src, 1, false);
			break;

		case 1:

			bitmap = pencilSketch(src);
			break;

		case 2:

			bitmap = getBitmapFromConvolution(src, ms.engrave, 1f, 50);
			break;

		case 3:
			bitmap = ms.border(ms.applyEffects(src, ms.Contrast()), 30);
			break;

		case 4:
			bitmap = ms.applyEffects(src, ms.ThePast());
			bitmap = makeOldPhotoStyle(bitmap, 0x99999999, "effects/draft.png",false);

			break;
		case 5:
			bitmap = ms.Reflection(src, 1f, true);
			break;
		case 6:

			// The two offsets are a seventh of each side, e.g. 700x490 gives 100 and 70.
			bitmap = ms.Shadow(src, src.getWidth() / 7, src.getHeight() / 7);

			break;
		case 7:
			bitmap = getBitmapFromConvolution(src, ms.emboss, 0.8f, 80);
			break;
		case 8:
			bitmap = ms.applyEffects(src, ms.Desaturate());
			bitmap = makeOldPhotoStyle(bitmap, 0x99999999, "effects/drops.png",false);
			break;

		case 9:

			bitmap = getBitmapFromConvolution(src, ms.sharpen, 4f, 20);
			break;

		case 10:
			// An offset of 128 leaves each colour channel with three levels; see oilPaint.
			bitmap = oilPaint(src, 128);
			break;
		case 11:
			 bitmap =applySnowEffect(src);
			break;
		case 12:
			bitmap = ms.Oval(src, 50, src.getWidth() / 20, 0xebebe1e1);
			break;

		case 13:
			bitmap = makeBewitchingEffect(src);
			break;

		case 14:
			bitmap = makeFishEyeEffect(src);
			break;
		
		
		
		default:
			bitmap = PhotoProcessing.filterPhoto(src, position);
			break;
		}
		return bitmap;
	}

	/**
	 * 
	 * @param src
	 *            - Bitmap
	 * @param overlayColor
	 *            - Int (trasperent Color)
	 * @param effectID
	 *            - String desc for overlay drawable resource
	 * @param isSetColor
	 *            -boolean
	 * @return
	 */
	private Bitmap makeOldPhotoStyle(Bitmap src, int overlayColor,
			String effectID, boolean isSetColor) {

		// Draws src into a new ARGB_8888 bitmap, so the overlay is composed onto a copy and src is
		// left unchanged.
		Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(src, new Matrix(), null);
		System.gc();

		MyPaint paint = new MyPaint();

		Rect r = new Rect(0, 0, src.getWidth(), src.getHeight());

		// The overlay colour is used only when isSetColor is true.
		if (isSetColor)
			paint.setColor(overlayColor);

		Bitmap bitmap;
		Utils.freeMemory();
		try {
			// effectID is a path inside the app's assets. The overlay is stretched over the whole
			// rect r, and if opening it throws IOException the plain copy is returned.
			InputStream overlay = getAssets().open(effectID);
			bitmap = BitmapFactory.decodeStream(overlay, null, null);
			overlay.close();
			canvas.drawBitmap(bitmap, null, r, paint);
			bitmap.recycle();
		} catch (IOException e) {

		}

		return bmp;
	}

	public Bitmap pencilSketch(Bitmap bitmap) {
		PencilSketchEffect ce = new PencilSketchEffect(bitmap,
				bitmap.getWidth(), bitmap.getHeight());
		Bitmap pencilSketched = ce.getSketchBitmap(4);
		return pencilSketched;
	}

	
	/**
	 * snow effect
	 * @param source
	 * @return
	 */
	public static Bitmap applySnowEffect(Bitmap source) {
		
        // Each pixel has a one-in-ten chance (nextInt(10) must return 9) of being tested against a
        // random threshold from 0 to 254. It turns white only if all three channels exceed it,
        // e.g. (200,180,220) against 190 stays unchanged because green fails.
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        Random random = new Random();
 
        int R, G, B,thresHold;
        int index;
 
        for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
                index = y * width + x;
                R = Color.red(pixels[index]);
                G = Color.green(pixels[index]);
                B = Color.blue(pixels[index]);
                thresHold = random.nextInt(255);
                if(random.nextInt(10) >= 9 ) {
                	
                    if(R > thresHold && G > thresHold && B > thresHold) {
                        pixels[index] = Color.WHITE;
                    }
                }
            }
        }
 
        // RGB_565 output drops any alpha the source had.
        Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmOut;
    }
    
	
   /**
    * OIl painting
    * @param src
    * @param bitOffset
    * @return
    */
	public static Bitmap oilPaint(Bitmap src, int bitOffset) {
		int A=0, R=0, G=0, B=0;
		int width = src.getWidth();
		int height = src.getHeight();
		// The output uses the source's config, so alpha is kept through Color.argb.
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				int pixel = src.getPixel(x, y);
				 A = Color.alpha(pixel);
				 R = Color.red(pixel);
				 G = Color.green(pixel);
				 B = Color.blue(pixel);

				 // Rounds each channel to a multiple of bitOffset and subtracts one, clamping at
				 // zero. With 128: 200 goes 264, 256, 255; 100 goes 164, 128, 127; 10 goes 74, 0,
				 // -1, then 0.
				 R = R+(bitOffset / 2);
		            R = R - (R % bitOffset);
		            R = R - 1;
		            if(R < 0) R = 0;
		            G = G+(bitOffset / 2);
		            G = G - (G % bitOffset);
		            G = G - 1;
		            if(G < 0) G = 0;
		            B = B+(bitOffset / 2);
		            B = B - (B % bitOffset);
		            B = B - 1;
		            if(B < 0) B = 0;
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}
		return bmOut;
	}

	/**
	 * provide bitmap from w.r.t Convontion Matrix
	 * 
	 * @param src
	 * @param array
	 * @param factor
	 * @param offset
	 * @return
	 */
	private Bitmap getBitmapFromConvolution(Bitmap src, float[] array,
			float factor, int offset) {
		// ConvolutionMatrix.convolute does the work; the engrave, emboss and sharpen cases differ
		// only in kernel, factor and offset.
		return ConvolutionMatrix.convolute(src, array, factor, offset);
	}

	/**
	 * stores an (x, y) pair at the given point index of the array
	 * 
	 * @param array
	 * @param index
	 * @param x
	 * @param y
	 */
	private void setXY(float[] array, int index, float x, float y) {
		// Point index i occupies slots 2i and 2i+1, so five points need ten floats.
		array[index * 2 + 0] = x;
		array[index * 2 + 1] = y;
	}


	/**
	 * Bewitching Effect
	 * 
	 * @param src
	 */
	private Bitmap makeBewitchingEffect(Bitmap src) {

		
		MyPaint mPaint =new MyPaint();
		final  float[] mVerts= new float[10];;
		final  float[] mTexs= new float[10];;
		final  short[] mIndices=new short[6];

		
		// Used as a triangle fan around vertex 0, these indices give triangles (0,1,2), (0,2,3),
		// (0,3,4) and (0,4,1), and the final 1 closes the fan.
		mIndices[0] = 0;
	    mIndices[1] = 1;
	    mIndices[2] = 2;
	    mIndices[3] = 3;
	    mIndices[4] = 4;
	    mIndices[5] = 1;
		Matrix mMatrix = new Matrix();
		Matrix mInverse = new Matrix();
		Shader s = new BitmapShader(src, Shader.TileMode.CLAMP,
	                Shader.TileMode.CLAMP);
		
		  mPaint.setShader(s);

		float w = src.getWidth();
		float h = src.getHeight();
	

		// An arry of(x,y) cords of triangles
	
		// construct our mesh
		setXY(mTexs, 0, w / 2, h / 2);
		setXY(mTexs, 1, 0, 0);
		setXY(mTexs, 2, w, 0);
		setXY(mTexs, 3, w, h);
		setXY(mTexs, 4, 0, h);

		// Vertices start equal to the texture coordinates, so the image would be drawn unchanged;
		// only the centre vertex is moved later.
		setXY(mVerts, 0, w / 2, h / 2);
		setXY(mVerts, 1, 0, 0);
		setXY(mVerts, 2, w, 0);
		setXY(mVerts, 3, w, h);
		setXY(mVerts, 4, 0, h);

		// The matrix maps p to 0.8*(p+20), so its inverse maps q to q/0.8-20.
		mMatrix.setScale(0.8f, 0.8f);
		mMatrix.preTranslate(20, 20);
		mMatrix.invert(mInverse);

		// get some new values, to morph our verts

		final float[] pt = new float[2];
		pt[0] = w / 2;
		pt[1] = h / 2;

		// For a 400x300 image the centre (200,150) maps to (230,167.5), so the middle of the image
		// is stretched toward that point while the four corners stay fixed.
		mInverse.mapPoints(pt);

		// move the centre vertex to the mapped point
		setXY(mVerts, 0, pt[0], pt[1]);

		
		Bitmap  bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
			// vertexCount counts floats, so 10 means five points; six indices are drawn.
			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 10, mVerts,
					0, mTexs, 0, null, 0, mIndices, 0, 6,
					mPaint);
		return bmp;

	
	}

	
	/**
	 * fish eye affect
	 * @param src
	 * @return
	 */
	private Bitmap makeFishEyeEffect(Bitmap src) {
		int[] srcpixels = bitmapToIntArray(src);
		int[] dstpixels = fisheye(srcpixels, src.getWidth(), src.getHeight());
		
		 return Bitmap.createBitmap(dstpixels,
				 src.getWidth(),
				 src.getHeight(), Bitmap.Config.ARGB_8888); 
	}

	/**
	 * Copies pixels row by row with a stride of the width, so pixel (x,y) is at y*width+x.
	 */
	public int[] bitmapToIntArray(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int[] intArray = new int[bitmapWidth * bitmapHeight];


		bitmap.getPixels(intArray, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

		return intArray;
	}
	
	private int[] fisheye(int[] srcpixels, double w, double h) {
		int[] dstpixels = new int[(int) (w * h)];
		
		// Starting from a copy keeps pixels outside the unit circle as they were, since the loop
		// writes only where r is at most 1.
		dstpixels = srcpixels.clone();
		for (int y = 0; y < h; y++) {
			// Maps pixel rows and columns to about -1 to 1, e.g. y=150 of h=300 gives 0.
			final double ny = ((2 * y) / h) - 1;
			final double ny2 = ny * ny;

			for (int x = 0; x < w; x++) {
				final double nx = ((2 * x) / w) - 1;
				final double nx2 = nx * nx;

				final double r = Math.sqrt(nx2 + ny2);

				if ((0.0 <= r) && (r <= 1.0)) {
					double nr = Math.sqrt(1.0 - r * r);
					// Moves each radius r to (1-sqrt(1-r²)+r)/2, e.g. r=0.6 reads from 0.4, which
					// enlarges the centre; r=1 maps to 1, so the edge of the circle stays in
					// place.
					nr = (1- nr + r)/2;
					if (nr <= 1.0) {
						final double theta = Math.atan2(ny, nx);
						final double nxn = nr * Math.cos(theta);
						final double nyn = nr * Math.sin(theta);
						// Converts the polar sample point back to pixel coordinates in the source.
						final int x2 = (int) (((nxn + 1) * w) / 2.0);
						final int y2 = (int) (((nyn + 1) * h) / 2.0);
						final int srcpos = (int) ((y2 * w) + x2);
						// Keeps the computed index inside the array before copying.
						if ((srcpos >= 0) & (srcpos < (w * h))) {
							dstpixels[(int) ((y * w) + x)] = srcpixels[srcpos];
						}
					}
				}
			}
		}
		return dstpixels;
	}

	

	/**
	 * Runs one effect off the main thread for preview, showing a progress dialog meanwhile.
	 */
	class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;

		public BitmapWorkerTask(ImageView imageView) {
			// Use a WeakReference to ensure the ImageView can be garbage
			// collected
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is an activity field, created once and reused by every task.
			if (dialog == null) {
				dialog = new ProgressDialog(Effects.this);
				dialog.setIndeterminate(true);
				dialog.setMessage(getString(R.string.please_wait));
				dialog.setCancelable(false);
			}
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		protected Bitmap doInBackground(Integer... params) {

			// Always reads the stored bitmap, never the current preview.
			return choosenEffect(app.getBitmap(), params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A null result leaves the current preview in place, but the dialog is still closed
			// below.
			if (imageViewReference != null && bitmap != null) {
				final ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);

				}
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
