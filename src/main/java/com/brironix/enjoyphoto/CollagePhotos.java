/*
 * Shows the application's base bitmap scaled to the screen width, then a background task decodes
 * each path in Shared.collageArray into a downsampled, EXIF-rotated TouchView overlay and adds it
 * to the layout. mViewsArray maps overlay ids to views, and mCurrentView names the selected
 * overlay, which is the only one the flip, rotate, filter and delete actions change. Saving runs
 * on a worker thread: it draws the base bitmap and then every overlay onto a canvas of the base
 * bitmap's size, undoing the on-screen scale, passes the result to app.setBitmap and opens Edit.
 * Cancelling, or leaving with no overlays, opens Edit without drawing anything.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 
 * This Class is used to add multiple images to the original image
 * and to flip, rotate and filter them
 */
public class CollagePhotos extends Activity implements View.OnClickListener{

	/**
	 * Parent of the overlay views; overlays are added in onPostExecute and removed by the delete
	 * button and onDestroy.
	 */
	RelativeLayout layout;

	DisplayMetrics displayMetrics;
	ImageView selectImage;
	private int widthScreen;
	private int heightScreen;

	/**
	 * Size in pixels of the application's base bitmap; saveChanges also uses it as the size of the
	 * output bitmap.
	 */
	private float bitmapWidth;
	private float bitmapHeight;
	/**
	 * showSelectedImage sets imageX, imageY and scaleFactor, and saveChanges reuses them to invert
	 * the on-screen transform.
	 */
	private float imageX;
	private float imageY;
	private float scaleFactor;
	/** current photo id for touchview*/
	private int mCurrentView = 0;
	/**
	 * Set when saveChanges starts a worker and cleared only after a non-empty save, so repeated
	 * taps on OK or Yes start at most one save.
	 */
	private boolean lock = false;

	ProgressDialog dialog;
	
	/** Stores collage photos along with its id */
	private Hashtable<Integer, View> mViewsArray = new Hashtable<Integer, View>(1);
	/**
	 * Ten localized filter names; a list position passed to setColorFilter indexes the same order.
	 */
	private String[] filterName=new String[10];
	TheLikepics app;
	/**Set current view by giving Id
	 * @param id Id of current view
	 * */
	public void setmCurrentView(int id) {

		// Selecting an overlay hides the filter list and shows the tools panel; button states
		// refresh only if the panel was hidden.
		this.mCurrentView = id;
		showLayout(false, true);
	}

	/**Bring current view of collage photo to top*/
	public void bringViewToFront() {
		// Deselects every overlay first, so at most the current one is left marked as selected.
		for (Integer key : mViewsArray.keySet()) {
			TouchView mTouchView = (TouchView) mViewsArray.get(key);
			if (mTouchView != null) {
				mTouchView.setmSelected(false);
			}
		}
		TouchView mTouchView = (TouchView) mViewsArray.get(mCurrentView);
		if (mTouchView != null) {
			mTouchView.setmSelected(true);
			mTouchView.bringToFront();
			ViewParent parent = mTouchView.getParent();
			if (parent != null) {
				// Asks the parent for a new layout so the changed child order is shown.
				parent.requestLayout();
			}
		}
	}

	/**
	 * Fill in the names of the filters
	 */
	private void intialize() {
		
		filterName[0]=getString(R.string.filter_autumn);
		filterName[1]=getString(R.string.filter_contrast);
		filterName[2]=getString(R.string.filter_desert);
		filterName[3]=getString(R.string.filter_gb);
		filterName[4]=getString(R.string.filter_rb);
		filterName[5]=getString(R.string.filter_rg);
		filterName[6]=getString(R.string.filter_saturation);
		filterName[7]=getString(R.string.filter_thepast);
		filterName[8]=getString(R.string.filter_polaroid);
		filterName[9]=getString(R.string.filter_sharp);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collage);
		try {
			
			app = (TheLikepics) getApplication();
			// Without a usable base bitmap there is nothing to compose, so the activity returns to
			// Edit at once.
			if(app.getBitmap() == null||app.getBitmap().isRecycled()){
				Toast.makeText(CollagePhotos.this, getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
				skipChanges();
				return;
			}
			
			Utils.freeMemory();
			intialize();
			
			Shared.showAds(this);
			
			dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.setMessage(getString(R.string.please_wait));
			
			selectImage = (ImageView) this.findViewById(R.id.Orig_Image);
			
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			heightScreen = displayMetrics.heightPixels;
			widthScreen = displayMetrics.widthPixels;

			layout = (RelativeLayout) this.findViewById(R.id.frame_layout);
			// Resets the shared counter so z-indexes handed out on this screen start again from 1.
			Shared.maxZIndex = 0;
			ImageButton effectButton, cancelButton, okButton, deleteButton;

			cancelButton = (ImageButton) findViewById(R.id.cancel_Button);
			cancelButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					showAlert();
				}
			});
			
			okButton = (ImageButton) findViewById(R.id.ok_Button);
			okButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					saveChanges();
				}
			});
			
			deleteButton = (ImageButton) findViewById(R.id.delete_Button);
			deleteButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Removes the selected overlay from both the layout and the map; mCurrentView
					// becomes 0, which selects nothing unless an overlay happens to have id 0.
					if (mViewsArray.size() > 0) {
						TouchView mTouchView = (TouchView) mViewsArray.get(mCurrentView);
						if (mTouchView != null) {
							if (layout != null) {
								layout.removeView(mTouchView);
								mViewsArray.remove(mCurrentView);
								mCurrentView = 0;
								Shared.numberOfPhotos--;
							}
						}
					}
					// Once no overlays remain, both panels are hidden.
					if (mViewsArray.size() == 0) {
						showLayout(false, false);
					}
				}
			});

			// Must run after the screen size and layout fields are read, because it positions the
			// base image and loads overlays into that layout.
			showSelectedImage();

			final ListView ef_listView = (ListView) this.findViewById(R.id.list1);

			ef_listView.setCacheColorHint(Color.TRANSPARENT);
			ef_listView.setDrawSelectorOnTop(true);

			EffectAdapter e_adapter = new EffectAdapter(this, displayMetrics.density,
					filterName);

			ef_listView.setAdapter(e_adapter);
			ef_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

					// Filters only the selected overlay, then closes the filter list.
					CollagePhotos.this.setColorFilter(position);
					LinearLayout ll_listView = (LinearLayout) findViewById(R.id.ll_listview_collage_photos);
					if (ll_listView != null) {
						if (ll_listView.getVisibility() == View.VISIBLE) {
							ll_listView.setVisibility(View.GONE);
						}
					}
				}
			});

			effectButton = (ImageButton) this.findViewById(R.id.effect_Button);
			effectButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showLayout(true, false);
				}
			});
			
			// Addphoto and edit button
			findViewById(R.id.collage_photos_tools_button).setOnClickListener(this);
			findViewById(R.id.h_flip_button).setOnClickListener(this);
			findViewById(R.id.add_view_button).setOnClickListener(this);
			findViewById(R.id.rotate_add_button).setOnClickListener(this);
			findViewById(R.id.rotate_right_add_button).setOnClickListener(this);
		

		} catch (Exception e) {
			
			// Any failure during setup shows a message and returns to Edit.
			Toast.makeText(CollagePhotos.this, "" + getString(R.string.exception_occurred),Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}

	/**
	 * Rotates the current collage photo
	 * 
	 * @param angle
	 *            rotation degree, negative for anticlockwise
	 */
	private void rotation(float angle) {
		
		// Each call adds angle degrees to the selected overlay; the buttons pass -3 and +3, so
		// every tap rotates by three degrees.
		if (mViewsArray != null) {
			TouchView mTouchView = (TouchView) mViewsArray.get(mCurrentView);
			if (mTouchView != null) {

				mTouchView.setRotateDegrees(angle);
			}
		}
	}
	
	/**
	 * Add photo view to list
	 * 
	 */
	private void addView() {
		
		if (mViewsArray != null) {

			// The shared count is recomputed from the map before it is checked against MAX_LIMIT,
			// so it matches the overlays currently shown.
			Shared.numberOfPhotos = mViewsArray.size();
			if (Shared.numberOfPhotos >= Shared.MAX_LIMIT) {
				Toast.makeText(CollagePhotos.this, getString(R.string.the_max_limit) + " " + Shared.MAX_LIMIT,Toast.LENGTH_SHORT).show();
			} else {
				// The dialog receives this activity so that a chosen photo can be added back to
				// this screen.
				PhotoDialog p = new PhotoDialog(CollagePhotos.this);
				p.setCollagePhotosStyle(this);
				p.show();
			}
		}
	}

	/**
	 * Activate flip mode of collage photo
	 * 
	 */
	private void flip() {
		
		if (mViewsArray != null) {
			TouchView mTouchView = (TouchView) mViewsArray.get(mCurrentView);
			if (mTouchView != null) {
				mTouchView.flipImage();
			}
		}
	}
	
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.collage_photos_tools_button:
			
			showLayout(false, true);
			break;
			
		case R.id.add_view_button:
			
			addView();
			break;
			
		case R.id.rotate_add_button:
			
			rotation(-3);
			break;
			
		case R.id.h_flip_button:
			
			flip();
			break;
			
		case R.id.rotate_right_add_button:
			
			rotation(3);
			break;

		default:
			break;
		}
	}

	/**
	 * For visibility controlling calculations
	 * 
	 * @param effectLayout
	 *            whether want to list visibility or not
	 */
	private void showLayout(boolean effectLayout, boolean toolsLayout) {
		
		// Showing a panel only acts when it is GONE, so repeated calls do not bring it to the
		// front again; hiding always sets GONE.
		LinearLayout ll_listView = (LinearLayout) findViewById(R.id.ll_listview_collage_photos);
		LinearLayout ll_editTool = (LinearLayout) findViewById(R.id.edit_tool_collage_photos);

		if (ll_listView != null) {
			if (effectLayout) {
				if (ll_listView.getVisibility() == View.GONE) {
					ll_listView.setVisibility(View.VISIBLE);
					ll_listView.bringToFront();
				}

			} else {
				ll_listView.setVisibility(View.GONE);
			}
		}
		if (ll_editTool != null) {
			if (toolsLayout) {
				if (ll_editTool.getVisibility() == View.GONE) {
					ll_editTool.setVisibility(View.VISIBLE);
					ll_editTool.bringToFront();
					// Button states refresh only when the tools panel changes from hidden to
					// visible.
					setButtonState();    
				}
			} else {
				ll_editTool.setVisibility(View.GONE);
			}
		}
	}

	private void setButtonState() {

		if (mViewsArray != null) {

			
			ImageButton deleteButton,flipButton,lRotateButton ,rRotateButton;
			
			deleteButton = (ImageButton) findViewById(R.id.delete_Button);
			flipButton = (ImageButton) findViewById(R.id.h_flip_button);
			lRotateButton = (ImageButton) findViewById(R.id.rotate_add_button);
			rRotateButton = (ImageButton) findViewById(R.id.rotate_right_add_button);
			
			// All four buttons must be found; if any is missing, none changes.
			if (deleteButton != null && flipButton != null && lRotateButton != null && rRotateButton != null) {
				// With no overlays, the four buttons show disabled images; otherwise they show
				// their normal images.
				if (mViewsArray.size() == 0) {
					Shared.setButtonDisabled(deleteButton, R.drawable.delete_disabled);
					Shared.setButtonDisabled(flipButton, R.drawable.h_flip_disabled);
					Shared.setButtonDisabled(lRotateButton, R.drawable.l_rotate_disabled);
					Shared.setButtonDisabled(rRotateButton, R.drawable.r_rotate_disabled);

				} else {
					Shared.setButtonNormal(deleteButton, R.drawable.delete_normal);
					Shared.setButtonNormal(flipButton, R.drawable.h_flip);
					Shared.setButtonNormal(lRotateButton, R.drawable.l_rotate);
					Shared.setButtonNormal(rRotateButton, R.drawable.r_rotate);
				}
			}
		}
	}

	/**
	 * Choose the filter that you want to apply on photo collage
	 * 
	 * @param actionItem
	 *            no of filter
	 */
	public void setColorFilter(int actionItem) {
		if (mViewsArray.size() > 0) {
			TouchView mTouchView = (TouchView) mViewsArray.get(mCurrentView);
			if (mTouchView != null) {
				mTouchView.chooseFilter(actionItem);
			}
		}
	}

	
	/**
	 * Reads the EXIF orientation of an image file
	 * 
	 * @param realPath path of the image file
	 * @return rotation in degrees, 0 if unknown or unreadable
	 */
	public static int getOrientation(String realPath) {

		// Returns 0 if the file cannot be opened or has no orientation tag; for example, a tag of
		// ORIENTATION_ROTATE_90 gives 90.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(realPath);
		} catch (IOException ex) {
			return degree;
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				degree = exifToDegrees(orientation);
				return degree;
			} else {
				return degree;
			}
		}
		return degree;
	}

	private static int exifToDegrees(int exifOrientation) {
		
		int degree = 0;
		// Only the three pure rotations map to degrees; mirrored, transposed and undefined values
		// give 0.
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			degree = 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			degree = 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			degree = 270;
		}
		return degree;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		System.gc();
	}

	private void skipChanges() {
		
		// Empties the overlay map and leaves for Edit without drawing anything.
		filterName = null;
		mViewsArray.clear();
		Intent intent = new Intent(CollagePhotos.this, Edit.class);
		startActivity(intent);
		finish();
		System.gc();
	}

	private void showSelectedImage() {
		
		System.gc();
		
		bitmapWidth = app.getBitmap().getWidth();
		bitmapHeight = app.getBitmap().getHeight();

		selectImage.setImageBitmap(app.getBitmap());

		Matrix matrix = new Matrix();

		// Fits the bitmap to the screen width; with a 720 px wide screen and a 1440 px wide
		// bitmap, the factor is 0.5.
		scaleFactor = widthScreen / bitmapWidth;
		matrix.postScale(scaleFactor, scaleFactor, bitmapWidth / 2, bitmapHeight / 2);

		// The scale keeps the bitmap's centre fixed, so translating by (screen - bitmap)/2 moves
		// it to screen centre: in the example, the left edge goes from 0 to 720 + (0 - 720) * 0.5
		// = 360, then by -360 to 0.
		imageX = (widthScreen - bitmapWidth) / 2;
		// Vertically, the bitmap is centred in the screen height less HEIGHT_PADDING_IN_PIXELS.
		imageY = (heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS - bitmapHeight) / 2;
		matrix.postTranslate(imageX, imageY);

		selectImage.setImageMatrix(matrix);

		showPhotoCollection();

	}

	public void showPhotoCollection() {
		// No task runs and no progress dialog appears when there are no collage paths.
		if (Shared.collageArray != null && Shared.collageArray.size() != 0) {

			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

				protected void onPreExecute() {

					dialog.show();
					super.onPreExecute();
				};

				@Override
				protected Void doInBackground(Void... params) {

					Random rand = new Random();
					// An exception ends the loop early; overlays already put in the map are still
					// added in onPostExecute.
					try {
						Bitmap returnedImage;
						
						int REQUIRED_SIZE;
						
						// choosing required image size according to screen-resolution.
						if (displayMetrics.densityDpi>=160 && displayMetrics.densityDpi<240) {
							REQUIRED_SIZE=250;
						}
						else if(displayMetrics.densityDpi==240){
							REQUIRED_SIZE=300;
						}
						else if(displayMetrics.densityDpi>240){
							REQUIRED_SIZE=400;
						}
						else{
							REQUIRED_SIZE=200;
						}
						
						for (String path : Shared.collageArray) {

							// The starting position is random within the top-left quarter of the
							// screen.
							float mPosX = rand.nextInt(widthScreen / 2);
							float mPosY = rand.nextInt((heightScreen / 2));

							int scale = 1;
							BitmapFactory.Options o = new BitmapFactory.Options();
							o.inJustDecodeBounds = true;
							// Reads only the image dimensions, without allocating pixels, to pick
							// a sample size.
							BitmapFactory.decodeFile(path, o);

							// Doubles the sample size while either half-dimension is at least the
							// target; for a 3000x2000 image and target 250, scale goes 2, 4, 8 and
							// stops at 8, because 3000/8/2 = 187, giving about 375x250.
							while (o.outWidth / scale / 2 >= REQUIRED_SIZE || o.outHeight / scale / 2 >= REQUIRED_SIZE)
								scale *= 2;

							// Decode with inSampleSize
							o.inSampleSize = scale;
							o.inJustDecodeBounds = false;
							System.gc();
							returnedImage = BitmapFactory.decodeFile(path, o);
							// Files that cannot be decoded are skipped.
							if (returnedImage == null) continue;

							Matrix matrix = new Matrix();
							// rotation correction
							int rotation = getOrientation(path);
							matrix.postRotate(rotation);
							// Bakes the EXIF rotation into the pixels, so overlays appear upright
							// whatever the camera stored.
							returnedImage = Bitmap.createBitmap(returnedImage, 0, 0,returnedImage.getWidth(), returnedImage.getHeight(), matrix, true);

							// create unique key
							String date = new SimpleDateFormat("HHmmssSSS",Locale.US).format(new Date());

							// The id is the time of day as HHmmssSSS digits, for example
							// 142305123, and is also the map key.
							int id = Integer.parseInt(date);
							TouchView mTouchView = new TouchView(CollagePhotos.this, returnedImage, id, 1);
							mTouchView.setStyle(CollagePhotos.this, Shared.COLLAGE_VIEW_TYPE);
							
							// Pulls the overlay back so its far edge stays 10 px inside the base
							// bitmap's size; with bitmap width 700, overlay width 400 and mPosX
							// 500, it becomes 700 - 400 - 10 = 290, and goes negative if the
							// overlay is wider than the bitmap.
							if ((returnedImage.getWidth() + mPosX) > bitmapWidth)
								mPosX = (bitmapWidth - returnedImage.getWidth()) - 10;

							if ((returnedImage.getHeight() + mPosY) > bitmapHeight)
								mPosY = (bitmapHeight - returnedImage.getHeight()) - 10;

							mTouchView.setmPosX(mPosX);
							mTouchView.setmPosY(mPosY);
							mTouchView.setClickable(true);

							// A view with no z-index yet gets the next value of the shared
							// counter, so later overlays stack above earlier ones.
							if (mTouchView.zIndex == 0) {

								Shared.maxZIndex += 1;
								mTouchView.zIndex = Shared.maxZIndex;
							}
							
							mViewsArray.put(id, mTouchView);
							mTouchView.invalidate();
						}

						
					} catch (Exception e) {

					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {

					super.onPostExecute(result);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					TouchView mTouchView = null;
					// Runs on the UI thread and adds only views not yet attached, marking each
					// one; views already attached are deselected and redrawn.
					for (Integer key : mViewsArray.keySet()) {
						mTouchView = (TouchView) mViewsArray.get(key);
						if (mTouchView != null) {
							if (layout != null) {

								if (!mTouchView.getState()) {
									layout.addView(mTouchView);
									mTouchView.setState(true);
									// An overlay added below the current top z-index is moved to a
									// new top value.
									if (mTouchView.zIndex < Shared.maxZIndex) {
										Shared.maxZIndex += 1;
										mTouchView.zIndex = Shared.maxZIndex;
									}
								} else {

									mTouchView.setmSelected(false);
									mTouchView.invalidate();
								}
							}
						}
					}
					// Hashtable iteration order is unspecified, so the last view visited, not
					// necessarily the last decoded, becomes current, selected and brought to the
					// front.
					if (mTouchView != null) {
						mCurrentView = mTouchView.getViewId();
						mTouchView.bringToFront();
						mTouchView.setmSelected(true);
						mTouchView.invalidate();
					}
					setButtonState();
				}
			};
			task.execute();
		}
	} 

	public void onDestroy() {
		super.onDestroy();
		// Clears the shared count, detaches the overlays and recycles their bitmaps through
		// releaseResouces.
		Shared.numberOfPhotos = 0;
		if (layout != null) {
			layout.removeAllViews();
		}
		if (filterName!=null) {
			filterName=null;
		}
		releaseResouces();
		
		if (dialog != null && dialog.isShowing()) {
			// The dialog may belong to a window that is already gone, so failures while dismissing
			// it are ignored.
			try{
				dialog.dismiss();
			}catch(Exception e){
				
			}
		}
		if(selectImage!=null){
			selectImage.setImageDrawable(null);
		}
		if(app!=null){
			app=null;
		}
		System.gc();
	}

	private void releaseResouces() {
		if (mViewsArray != null && mViewsArray.size() > 0) {

			TouchView mTouchView;
			for (Integer key : mViewsArray.keySet()) {
				mTouchView = ((TouchView) mViewsArray.get(key));
				if (mTouchView != null) {
					// Each overlay frees its own bitmap before the map is emptied.
					mTouchView.recycleBitmap();
				}

			}
			mViewsArray.clear();
		}

	}

	private void saveChanges() {

		if (!lock) {
			lock = true;
			Thread t = new Thread(new Runnable() {

				public void run() {

					Utils.freeMemory();
					TouchView mTouchView;
					if (mViewsArray.size() != 0) {

						Bitmap.Config config = Bitmap.Config.ARGB_8888;
						// The output is an ARGB_8888 bitmap the size of the base image.
						Bitmap mBitmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, config);
						Canvas canvas = new Canvas(mBitmap);

						MyPaint paint;
						paint = new MyPaint();

						// This scale and translate undo the image view matrix: drawing the base
						// bitmap through that matrix then maps it 1:1 into the output, and
						// overlays drawn at 0,0 pass through the same inverse from screen to
						// bitmap coordinates.
						canvas.scale(1f / scaleFactor, 1f / scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
						canvas.translate(-imageX, -imageY);

						canvas.drawBitmap(app.getBitmap(),selectImage.getImageMatrix(), paint);
					
						Bitmap bitmap = null;
						// Overlays are drawn in the order of this z-index list; for each index,
						// the map is scanned for views with that zIndex.
						List<Integer> arrayZIndex = EditFaces.sortTouchViewByZIndex(mViewsArray);

						for (Integer index : arrayZIndex) {

							for (Integer key : mViewsArray.keySet()) {
								mTouchView = ((TouchView) mViewsArray.get(key));
								if (mTouchView != null) {
									
									if (index == mTouchView.zIndex) {

										bitmap = mTouchView.getBitmap(true);
										if (bitmap != null)
											canvas.drawBitmap(bitmap, 0, 0, paint);
									}
								}
							}
						}
						filterName=null;
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						if (mBitmap != null) {

							// The composed bitmap is handed to the application object, and Edit is
							// opened in place of this screen.
							app.setBitmap(mBitmap);
							mBitmap.recycle();

							Intent intent = new Intent(CollagePhotos.this, Edit.class);
							startActivity(intent);
							finish();
						}
						lock = false;
					} else {
						// With nothing to compose, the save just leaves as a cancel would.
						skipChanges();
					}
				}

			});
			t.start();
		}
	}

	private void showAlert() {

		// With no overlays, there is nothing to save, so no prompt is shown; otherwise Yes saves
		// and No discards.
		if (mViewsArray.size() == 0) {
			skipChanges();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(CollagePhotos.this);
			alert.setTitle(R.string.app_name);
			alert.setMessage(R.string.alert_to_save_changes);

			alert.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try{
						saveChanges();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});

			alert.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					skipChanges();
				}
			});

			alert.show();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled like the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlert();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
