/*
 * Lets the user place a frame image over the photo held by the application object, move,
 * pinch-zoom and rotate the photo under it, tint it, and then merge both into one bitmap. The
 * frame list is filled with asset paths indexed from zero and shown as thumbnails through a shared
 * ImageLoader. Choosing a frame loads it, scales it to the screen width and centres it, storing
 * the scale and offset that the save step later reverses. The photo's transform lives in one
 * shared Matrix that the buttons and touch handler all edit. Saving, cancelling or the back key
 * all end by opening Edit and finishing this screen.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sileria.android.view.HorzListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Edit frame screen
 * User need to select some frame from the given frames list and also tool tools.
 * 
 */
public class EditFrames extends Activity {

	private ListviewAdapter adapter;
	/**
	 * Set by showFrameImage and read by saveChanges to map screen coordinates back onto the
	 * frame's own pixels.
	 */
	private float frameX, frameY, frameScaleFactor;
	int frameId = -1, face_width = 100, face_height = 75;
	private Dialog colorDialog;
	ColorFilter colorFilter;
	/**
	 * Current screen transform of the photo; savedMatrix holds its value at the start of a gesture
	 * so each move is applied from that base rather than accumulated.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF midPoint = new PointF();
	/**
	 * Touch state: 0 is idle, 1 is a one-finger drag, 2 is a two-finger pinch.
	 */
	int mode = 0;
	float oldDist = 1f;
	PointF start = new PointF();
	/**
	 * Keyed by list position 0..n-1, so a clicked position can be used directly as the key.
	 */
	private Hashtable<Integer, Params> itemArray = new Hashtable<Integer, Params>(1);
	Bitmap selectedFrameBitmap;
	ImageView selectImage, frameImage;
	private ImageLoader imageLoader = null;
	/**
	 * Pixel size of the loaded frame, which also becomes the size of the merged output.
	 */
	private float bitmapWidth, bitmapHeight;
	TheLikepics app;
	private int heightScreen, widthScreen;
	boolean flag;
	private float selectedWidth, selectedHeight;
	private DisplayMetrics displayMetrics;

	private void initVariablesForMemoryCache() {
		// Three loader threads and a memory cache of 1,000,000 bytes; this must run before
		// resetAdapter, which calls stop() on the loader.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(1 * 1000 * 1000)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	private DisplayImageOptions getLoaderOptions(BitmapProcessor bitmapProcessor) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.empty).cacheInMemory(true).cacheOnDisk(true)
				.preProcessor(bitmapProcessor).build();
		return options;
	}

	private BitmapProcessor getBitmapProcessor(final int width, final int height) {
		BitmapProcessor bitmapProcessor = new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap bmp) {
				// Scales to the exact size given, so the thumbnail's aspect ratio is not kept.
				return Bitmap.createScaledBitmap(bmp, width, height, true);
			}
		};
		return bitmapProcessor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_frame);

		app = (TheLikepics) getApplication();
		// Without a usable photo there is nothing to edit, so the screen goes straight back to
		// Edit, and the return keeps the rest of setup from touching views.
		if (app.getBitmap() == null || app.getBitmap().isRecycled()) {
			Toast.makeText(this, getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
			skipChanges();
			return;
		}
		Utils.freeMemory();

		flag = app.getFlag();
		selectImage = (ImageView) findViewById(R.id.Orig_Image);
		frameImage = (ImageView) findViewById(R.id.frame_image);

		ImageButton leftRotate = (ImageButton) findViewById(R.id.left_Rotate_Button);
		leftRotate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Turns the photo 5 degrees anticlockwise about the screen centre; integer
				// division drops half a pixel on odd sizes.
				matrix.postRotate(-5, widthScreen / 2, heightScreen / 2);
				selectImage.setImageMatrix(matrix);
			}
		});

		ImageButton color = (ImageButton) findViewById(R.id.color_Button);
		color.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				colorDialog = new Dialog(EditFrames.this);
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(EditFrames.this);
				alertBuilder.setTitle(R.string.choose_color_filter);
				alertBuilder.setIcon(R.drawable.smiley_wink);

				ListView listView = new ListView(EditFrames.this);
				listView.setCacheColorHint(Color.TRANSPARENT);
				listView.setDrawSelectorOnTop(true);

				// The order of these names must match the case numbers in ApplyColorFilter, which
				// uses the clicked position, 0 to 10.
				String[] filterNames = { getString(R.string.filter_original), getString(R.string.filter_autumn),
						getString(R.string.filter_contrast), getString(R.string.filter_desert),
						getString(R.string.filter_eventide), getString(R.string.filter_gb),
						getString(R.string.filter_sunset), getString(R.string.filter_rb),
						getString(R.string.filter_rg), getString(R.string.filter_saturation),
						getString(R.string.filter_thepast) };

				EffectAdapter colorAdapter = new EffectAdapter(EditFrames.this, getResources().getDisplayMetrics().density, filterNames);
				listView.setAdapter(colorAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int selectedClickPosition, long arg3) {
						colorDialog.dismiss();
						ApplyColorFilter(selectedClickPosition);
					}
				});
				alertBuilder.setView(listView);
				colorDialog = alertBuilder.create();
				colorDialog.show();
			}
		});

		ImageButton rightRotate = (ImageButton) findViewById(R.id.right_Rotate_Button);
		rightRotate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				matrix.postRotate(5, widthScreen / 2, heightScreen / 2);
				selectImage.setImageMatrix(matrix);
			}
		});

		ImageButton okButton = (ImageButton) findViewById(R.id.ok_Button);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveChanges();
			}
		});

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		heightScreen = displayMetrics.heightPixels;
		widthScreen = displayMetrics.widthPixels;

		showSelectedImage();
		initVariablesForMemoryCache();
		// For example, a density of 320 gives 130 by 123 thumbnails, 240 gives 120 by 112, 160
		// gives 110 by 101, and anything below 160 keeps 100 by 90.
		int[] dimention = calculateDimentionForScaling(100, 90, displayMetrics.densityDpi);
		resetAdapter(getBitmapProcessor(dimention[0], dimention[1]));
		// resetAdapter has just emptied the table, so this test always passes here; the table is
		// filled after the adapter was given it.
		if (itemArray.size() == 0) {
			buildFrameThumbnails();
		}
		HorzListView horzListView = (HorzListView) findViewById(R.id.frames_gallery);
		horzListView.setAdapter(adapter);
		horzListView.setSpacing(7);
		horzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// frameId starts at -1, so the first tap always loads a frame, and tapping the
				// current frame again does not reload it.
				if (frameId != position) {
					frameId = position;
					app.setSelectedFrame(frameId);
					showFrameImage();
					System.gc();
				}
			}
		});

		ImageButton selectFrame = (ImageButton) findViewById(R.id.select_Frame_Button);
		selectFrame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showLayout(true, false);
			}
		});

		ImageButton tools = (ImageButton) findViewById(R.id.collage_photos_tools_button);
		tools.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showLayout(false, true);
			}
		});

		ImageButton cancel = (ImageButton) findViewById(R.id.cancel_Button);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAlert();
			}
		});

		selectImage.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:
					// The photo is moved relative to the matrix and the touch point captured at
					// the moment the finger goes down.
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = 1;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// A second finger less than 10 pixels from the first would give a tiny base
					// distance and a jumpy scale, so zoom starts only beyond that.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = 2;
					}
					break;

				// Falls through, so lifting any finger ends the gesture; a finger left on the
				// screen does not drag until a new ACTION_DOWN.
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_POINTER_UP:
					mode = 0;
					break;
				case MotionEvent.ACTION_MOVE:

					if (mode == 1) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
					} else if (mode == 2) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// For example, fingers 100 pixels apart at the start and 150 now give
							// a scale of 1.5, applied about the point between the first two
							// fingers.
							float scale = newDist / oldDist;
							matrix.postScale(scale, scale, midPoint.x, midPoint.y);
						}
					}
					break;

				}
				view.setImageMatrix(matrix);
				return true;
			}
		});
		Shared.showAds(this);
	}

	/**
	 * Used to make visible frames listview and collage_photos tool layout.
	 * 
	 * @param frame
	 * @param collage_photos
	 */
	private void showLayout(boolean frame, boolean collage_photos) {
		// Each panel toggles when its own button is pressed, and the other panel is hidden, so at
		// most one panel is open at a time.
		LinearLayout ll_lisview = (LinearLayout) findViewById(R.id.ll_lisview);
		LinearLayout ll = (LinearLayout) findViewById(R.id.edit_tool_collage_photos);
		if (ll_lisview != null) {
			if (frame) {
				if (ll_lisview.getVisibility() == View.GONE) {
					ll_lisview.setVisibility(View.VISIBLE);
					ll_lisview.bringToFront();
				} else {
					ll_lisview.setVisibility(View.GONE);
				}
			} else {
				ll_lisview.setVisibility(View.GONE);
			}
		}
		if (ll != null) {
			if (collage_photos) {
				if (ll.getVisibility() == View.GONE) {
					ll.setVisibility(View.VISIBLE);
					ll.bringToFront();
				} else {
					ll.setVisibility(View.GONE);
				}
			} else {
				ll.setVisibility(View.GONE);
			}
		}
	}

	private void buildFrameThumbnails() {
		ArrayList<String> imagePath = Shared.getImagePath(this, Shared.FRAME);
		if (imagePath != null) {
			for (int i = 0; i < imagePath.size(); i++) {
				Params params = new Params();
				params.key = i;
				// Paths are relative to the assets folder, as showFrameImage opens them through
				// getAssets(); a null list leaves the table empty.
				params.path = Shared.FRAME + "/" + imagePath.get(i);
				itemArray.put(params.key, params);
			}
		}
	}

	private int[] calculateDimentionForScaling(int width, int height, int density) {
		int newWidth = width;
		int newHeight = height;

		// Density 240 is tested on its own, so values strictly between 240 and 241 cannot occur;
		// only the exact value 240 takes the middle step.
		if (density >= 160 && density < 240) {
			newWidth = width + 10;
			newHeight = height + 11;
		} else if (density == 240) {
			newWidth = width + 20;
			newHeight = height + 22;
		} else if (density > 240) {
			newWidth = width + 30;
			newHeight = height + 33;
		}
		return new int[] { newWidth, newHeight };
	}

	private void resetAdapter(BitmapProcessor bitmapProcessor) {
		imageLoader.stop();
		itemArray.clear();
		adapter = new ListviewAdapter(this, itemArray);
		adapter.setLoader(imageLoader);
		adapter.setOptions(getLoaderOptions(bitmapProcessor));
	}

	private void saveChanges() {
		try {
			// The worker thread posts everything back to the UI thread at once, so drawing and the
			// activity switch run on the UI thread.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							Utils.freeMemory();
							if (selectedFrameBitmap == null) {
								skipChanges();
							} else {
								Bitmap mergedImages = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight,
										Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(mergedImages);
								MyPaint paint = new MyPaint();
								paint.setColorFilter(colorFilter);
								canvas.drawColor(Color.WHITE);
								// This undoes the frame's screen transform: scale by the inverse
								// factor about the frame centre after shifting by minus the
								// offset, so the frame's own pixel grid fills the output and the
								// photo lands where it appeared under the frame.
								canvas.scale(1 / frameScaleFactor, 1 / frameScaleFactor, bitmapWidth / 2, bitmapHeight / 2);
								canvas.translate(-frameX, -frameY);
								// The photo is drawn with its on-screen matrix and the chosen
								// tint, so the output matches the preview.
								canvas.drawBitmap(app.getBitmap(), matrix, paint);
								// An identity colour matrix is set so the tint affects only the
								// photo, not the frame.
								paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
								// Concatenated with the canvas transform above, the frame's image
								// matrix cancels out, so the frame is drawn at one-to-one scale at
								// the origin.
								canvas.drawBitmap(selectedFrameBitmap, frameImage.getImageMatrix(), paint);

								System.gc();
								app.setBitmap(mergedImages); // set Bitmap in our application object........

								mergedImages.recycle();

								Intent intent = new Intent(EditFrames.this, Edit.class);
								startActivity(intent);
								EditFrames.this.finish();
								System.gc();
							}
						}
					});
				}
			});
			thread.start();
		} catch (Exception e) {
			Toast.makeText(EditFrames.this, "" + getString(R.string.not_save_changes), Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}

	private void skipChanges() {
		Intent intent = new Intent(EditFrames.this, Edit.class);
		startActivity(intent);
		EditFrames.this.finish();
		System.gc();
	}

	/**
	 * Used to apply color filter on Selected image
	 * 
	 * @param position
	 */
	private void ApplyColorFilter(int position) {
		System.gc();
		MatrixSet ms = new MatrixSet();
		switch (position) {
		case 0:
			// Position 0 clears the tint on both the preview and the stored filter, so the merge
			// then draws the photo untinted.
			selectImage.setColorFilter(null);
			colorFilter = null;
			break;
		case 1:
			colorFilter = new ColorMatrixColorFilter(ms.Autumn());
			selectImage.setColorFilter(colorFilter);
			break;
		case 2:
			colorFilter = new ColorMatrixColorFilter(ms.Contrast());
			selectImage.setColorFilter(colorFilter);
			break;
		case 3:
			colorFilter = new ColorMatrixColorFilter(ms.Desert());
			selectImage.setColorFilter(colorFilter);
			break;
		case 4:
			ColorMatrix mmtrix = new ColorMatrix();
			// postConcat places each later matrix after the earlier one, so contrast is applied
			// first and autumn second; case 6 does the same with autumn and then saturation.
			mmtrix.postConcat(ms.Contrast());
			mmtrix.postConcat(ms.Autumn());
			colorFilter = new ColorMatrixColorFilter(mmtrix);
			selectImage.setColorFilter(colorFilter);
			break;
		case 5:
			colorFilter = new ColorMatrixColorFilter(ms.GandB());
			selectImage.setColorFilter(colorFilter);
			break;
		case 6:
			ColorMatrix myMatrix = new ColorMatrix();
			myMatrix.postConcat(ms.Autumn());
			myMatrix.postConcat(ms.Saturation());
			colorFilter = new ColorMatrixColorFilter(myMatrix);
			selectImage.setColorFilter(colorFilter);
			break;
		case 7:
			colorFilter = new ColorMatrixColorFilter(ms.RandB());
			selectImage.setColorFilter(colorFilter);
			break;
		case 8:
			colorFilter = new ColorMatrixColorFilter(ms.RandG());
			selectImage.setColorFilter(colorFilter);
			break;
		case 9:
			colorFilter = new ColorMatrixColorFilter(ms.Saturation());
			selectImage.setColorFilter(colorFilter);
			break;
		case 10:
			colorFilter = new ColorMatrixColorFilter(ms.ThePast());
			selectImage.setColorFilter(colorFilter);
			break;
		default:
			System.gc();
			break;
		}
	}

	/**
	 * Uses only the first two pointers, so a third finger is ignored.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Euclidean distance between the first two pointers, for example 60 and 80 pixels apart on
		// the axes give 100.
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling the frame and detaching both images releases their pixel memory once the
		// screen is gone.
		if (selectedFrameBitmap != null && !selectedFrameBitmap.isRecycled()) {
			selectedFrameBitmap.recycle();
			selectedFrameBitmap = null;
		}
		if (frameImage != null) {
			frameImage.setImageDrawable(null);
		}
		if (itemArray != null) {
			itemArray.clear();
		}
		if (imageLoader != null) {
			imageLoader.stop();
		}
		if (selectImage != null) {
			selectImage.setImageDrawable(null);
		}
		if (app != null) {
			app = null;
		}
		Utils.freeMemory();
	}

	private void showFrameImage() {
		try {
			System.gc();
			try {
				// A position outside the table leaves the previously loaded frame in place.
				if (frameId >= 0 && frameId < itemArray.size()) {
					InputStream ins = getAssets().open(itemArray.get(frameId).path);
					BitmapFactory.Options option = new BitmapFactory.Options();
					// inScaled is false, so the frame is decoded at its stored pixel size, not
					// scaled to screen density.
					option.inScaled = false;
					selectedFrameBitmap = BitmapFactory.decodeStream(ins, null, option);
					ins.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				selectedFrameBitmap = null;
			}
			if (selectedFrameBitmap != null) {
				bitmapWidth = selectedFrameBitmap.getWidth();
				bitmapHeight = selectedFrameBitmap.getHeight();
				frameImage.setImageBitmap(selectedFrameBitmap);
				Matrix maxtrix = new Matrix();
				// For example, a 1080 pixel wide screen and a 540 pixel wide frame give a factor
				// of 2.0 and frameX of 270; scaling about the frame centre and then shifting by
				// 270 puts that centre at x = 540, the middle of the screen.
				frameScaleFactor = (float) widthScreen / bitmapWidth;
				frameX = ((float) widthScreen - bitmapWidth) / 2;
				// Shared.HEIGHT_PADDING_IN_PIXELS is taken from the screen height so the frame is
				// centred in the area left after that padding.
				frameY = ((float) heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS - bitmapHeight) / 2;
				maxtrix.postScale(frameScaleFactor, frameScaleFactor, bitmapWidth / 2, bitmapHeight / 2);
				maxtrix.postTranslate(frameX, frameY);
				frameImage.setImageMatrix(maxtrix);
				System.gc();
			}
		} catch (Exception e) {
			System.gc();
			Toast.makeText(this, "" + getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
		} catch (OutOfMemoryError e) {
			Utils.freeMemory();
		}
	}

	private void showSelectedImage() {
		try {
			System.gc();
			selectImage.setImageBitmap(app.getBitmap());
			selectedWidth = app.getBitmap().getWidth();
			selectedHeight = app.getBitmap().getHeight();

			// The photo is centred in the same area as the frame but is not scaled, so a photo
			// larger than the screen starts cropped.
			float selectedImageX = ((float) widthScreen - selectedWidth) / 2;
			float selectedImageY = ((float) heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS - selectedHeight) / 2;
			matrix.postTranslate(selectedImageX, selectedImageY);
			selectImage.setImageMatrix(matrix);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This function is making an alert dialog to confirm user that he wants save changes or not.
	 * If user wants to save changes, Function calls 'saveChanges()' method.
	 * If user do not want to save changes, Function calls 'skipChanges()' method.
	 */
	private void showAlert() {
		// With no frame chosen there is nothing to save, so the screen closes without asking.
		if (selectedFrameBitmap == null) {
			skipChanges();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(EditFrames.this);
			alert.setTitle(R.string.app_name);
			alert.setMessage(R.string.alert_to_save_changes);

			alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					saveChanges();
				}
			});
			alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					skipChanges();
				}
			});
			alert.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent to the same save-or-discard prompt as the cancel
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlert();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
