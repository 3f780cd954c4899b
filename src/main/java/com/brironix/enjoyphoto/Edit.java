/*
 * Provides the single-image editing screen. It shows the photo held by the shared application
 * object, lets the user preview crop, rotate, flip, brightness, contrast and saturation, and opens
 * other screens or dialogs for filters, effects, frames, stickers, paint, text and collage. The
 * committed image lives in the TheLikepics instance through getBitmap and setBitmap. Each tool
 * only shows a derived preview in the ImageView and records its kind and value in action; the
 * apply button then calls writeBitmap, which recomputes that result from the committed bitmap and
 * stores it. Tools swap a top bar and a bottom bar through InflateLayout, and layoutTopID and
 * layoutBottomID track the visible pair so cancel and Back can restore the main bars; loading runs
 * in LoadImageTask, and saving writes a JPEG under /EnjoyPhoto, registers it with MediaStore and
 * opens Results.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Edit extends Activity implements OnClickListener,
		OnSeekBarChangeListener {

	/**
	 * Child index for addView, also passed to the animation helper, when a bar is placed at the
	 * top of the parent layout.
	 */
	private static final int TOP_IN_PARENT = 0;
	/**
	 * Child index used when a tool's detail bar is inserted; addView with this index needs the
	 * parent to already hold at least three children.
	 */
	private static final int BOTTOM_IN_PARENT = 3;

	/**
	 * IDs of the top and bottom bars now shown; they equal ll_done and ll_tools only on the main
	 * menu, which is how onKeyDown tells that a tool is open.
	 */
	int layoutTopID = 0, layoutBottomID = 0;
	/**
	 * Source Uri taken from the application object; LoadImageTask decodes from it, and
	 * onActivityResult replaces it with the cropped file.
	 */
	Uri selectedUri;
	ImageView img;
	/**
	 * Filesystem path resolved for selectedUri; set to empty when the lookup throws.
	 */
	String currentImagePath;
	/**
	 * True once the open tool has produced a preview; writeBitmap commits nothing while it is
	 * false, so applying an untouched tool keeps the image and an earlier tool's action is not
	 * replayed.
	 */
	boolean processedFlag = false;
	/**
	 * Request code that ties the crop activity's result back to onActivityResult.
	 */
	int CROP_REQUEST_CODE = 10315;
	TheLikepics app;
	/**
	 * Sum of all rotate taps since the tool opened; e.g. 90 then 90 gives 180, and the preview
	 * rotates the committed bitmap by that total instead of rotating the previous preview again.
	 */
	float rotateDegress = 0;
	/**
	 * Number of flip taps since the Flip tool opened; only its parity matters, with odd meaning
	 * mirrored.
	 */
	int horizontalCount = 0;
	/**
	 * Brightness progress is clamped to 50..150 and then divided by 100, so the channel factor
	 * ranges from 0.5 to 1.5.
	 */
	private final int MIN_SEEKBAR = 50;
	private final int MAX_SEEKBAR = 150;
	/**
	 * The brightness bar is set to this value plus one, i.e. 101, each time the tool opens.
	 */
	private final int MIDDLE_SEEKBAR = 100;
	/**
	 * Contrast and saturation bars start at this progress, and onProgressChanged subtracts it, so
	 * 125 maps to 0 (no change), 175 to +50 and 25 to -100.
	 */
	private final int ALIGN_VALUE = 125;
	/**
	 * Last seek bar reading after clamping or offsetting; written on every change and read when
	 * the finger lifts.
	 */
	private int progressValue;
	/**
	 * Last previewed operation: Type 1 rotate, 2 flip, 3 brightness, 4 contrast, 5 saturation,
	 * with Value holding the angle or matrix parameter that writeBitmap replays.
	 */
	T_Action action = new T_Action();
	Utils utils = new Utils();
	/**
	 * Shared by the save task and LoadImageTask so onDestroy can dismiss whichever dialog is still
	 * showing.
	 */
	ProgressDialog progressDialog;

	// ///////////////////////////////////////////////////////////
	// On Create
	// ///////////////////////////////////////////////////////////
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup shows a toast and returns to the welcome screen instead of
		// leaving a half-built editor.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.edit);

			app = (TheLikepics) getApplication();

			// Clear all collections which possible are in RAM from before
			// work
			app.undonePaints.clear();
			app.undonePaths.clear();
			app.paints.clear();
			app.paths.clear();

			// Free memory before loading the image
			Utils.freeMemory();

			// Get the Uri of the image to edit
			selectedUri = app.getMyUri();

			// Find our main panel
			img = (ImageView) findViewById(R.id.image_view);

			// The tools bar and the done bar are inflated separately into this parent, so
			// InflateLayout can later hide and replace each one on its own.
			LinearLayout ll_edit_parent = (LinearLayout) findViewById(R.id.ll_edit_parent);
			LayoutInflater layoutinf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View new_view = layoutinf.inflate(R.layout.sub_ll_tools, null);

			// Guards against adding a second tools bar if the parent already contains one.
			if (ll_edit_parent.findViewById(R.id.ll_tools) == null) {
				utils.SetLayoutAnimation(this, new_view, BOTTOM_IN_PARENT);
				ll_edit_parent.addView(new_view);
			}

			new_view = layoutinf.inflate(R.layout.sub_ll_done, null);

			if (ll_edit_parent.findViewById(R.id.ll_done) == null) {
				// Index 0 puts the done bar above the image.
				ll_edit_parent.addView(new_view, TOP_IN_PARENT);
			}

			// The tool list is shown by the tools button and hidden again after a pick or any
			// touch on the image.
			final ListView listView = (ListView) findViewById(R.id.list1);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDrawSelectorOnTop(true);

			ToolAdapter adapter = new ToolAdapter(this);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Runs the chosen tool, then hides the list so that tool's own bars are
					// visible.
					executeAction(position);

					if (listView != null && listView.getVisibility() == View.VISIBLE) {
						listView.setVisibility(View.GONE);
					}
				}
			});

			((ImageButton) findViewById(R.id.save_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.discard_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.effect_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.frames_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.stickers_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.colors_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.paint_button))
					.setOnClickListener(this);
			((ImageButton) findViewById(R.id.collage_button))
					.setOnClickListener(this);
			
			((ImageButton) findViewById(R.id.tools_button)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only shows the list; hiding is done by a pick or by touching the image.
					if (listView != null && listView.getVisibility() == View.GONE) {
					 listView.setVisibility(View.VISIBLE);
					}  
				}
			});

			img.setOnTouchListener(new OnTouchListener() {
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View arg0, MotionEvent motionEvent) {

					if (listView != null && listView.getVisibility() == View.VISIBLE) {
						listView.setVisibility(View.GONE);
					}
					
					// Returning false leaves the touch unconsumed; this listener only closes the
					// tool list.
					return false;
				}
			});
			((ImageButton) findViewById(R.id.text_button))
					.setOnClickListener(this);

			// Runs after img is found, since it either sets the bitmap on img or starts
			// LoadImageTask, which fills it.
			showSelectedImage();

			// Main menu state: done bar on top, tools bar at the bottom.
			layoutTopID = R.id.ll_done;
			layoutBottomID = R.id.ll_tools;

			Shared.showAds(this);

		} catch (Exception e) {
			Toast.makeText(this, "" + getString(R.string.exception_occurred),
					Toast.LENGTH_SHORT).show();
			loadWelcomeScreen();
		}
	}

	/**
	 * Positions 0 to 5 open crop, rotate, flip, brightness, contrast and saturation; any other
	 * position does nothing.
	 */
	public void executeAction(int actionItem) {

		switch (actionItem) {
		case 0:
			Crop();
			break;
		case 1:
			Rotate();
			break;
		case 2:
			Flip();
			break;
		case 3:
			Brightness();
			break;
		case 4:
			Contrast();
			break;
		case 5:
			Saturation();
			break;
		}
	}

	/**
	 * Reuses the committed bitmap when one exists and no crop is pending; otherwise resolves a
	 * path for selectedUri and decodes it asynchronously. After a crop, tempFileToCrop still holds
	 * a path here, which forces the reload branch so the cropped file replaces the old bitmap.
	 */
	private void showSelectedImage() {
		//request free memory
		System.gc();
		if (app.getBitmap() != null && app.tempFileToCrop == "") {
			img.setImageBitmap(app.getBitmap());
		} else {

			// When the flag is false the Uri is resolved through ImageOnDevice; onActivityResult
			// sets the flag together with a file Uri, whose path is then used directly.
			if (!app.getFlag()) {
				try {
					ImageOnDevice iod = new ImageOnDevice(this);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						currentImagePath = iod.getPath(selectedUri);
					} else {
						currentImagePath = iod.getImagePath(selectedUri);
						// On KitKat and later the newer lookup is tried first, and the older one
						// is used when it yields nothing.
						if (currentImagePath == null || currentImagePath == "") currentImagePath = iod.getPath(selectedUri);
					} 
				} catch (Exception e) {
					// A lookup failure is not fatal here; LoadImageTask still runs with the empty
					// path.
					currentImagePath = "";
				} 
			} else {
				currentImagePath = selectedUri.getPath();
				Shared.refreshMediaProvider(this, currentImagePath);
			} 

			// Decoding happens on a background thread; img is filled in onPostExecute.
			new LoadImageTask().execute();
		} //else
		// Runs on both branches, removing the crop temporaries and resetting tempFileToCrop to
		// empty so the next call takes the reuse branch.
		deleteTempFile();   
	} 

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen removes the provider entry for the crop input left by an
		// earlier crop round trip.
		try {
			String temp_crop_str = Environment.getExternalStorageDirectory()
					.toString()
					+ "/EnjoyPhoto/"
					+ Utils.TEMP_CROP_FILE + ".jpeg";
			deleteFileProcedure(temp_crop_str);

		} catch (Exception e1) {
		}

	}

	/**
	 * Handles both crop temporaries, the JPEG given to the crop activity and the crop output file,
	 * then marks no crop pending; any exception is ignored.
	 */
	private void deleteTempFile() {
		try {
			
			String temp_crop_str = Environment.getExternalStorageDirectory()
					.toString()
					+ "/EnjoyPhoto/"
					+ Utils.TEMP_CROP_FILE + ".jpeg";

			String temp_photo_str = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ Utils.TEMP_PHOTO_FILE;

			deleteFileProcedure(temp_crop_str);
			deleteFileProcedure(temp_photo_str);

			// make flag
			app.tempFileToCrop = "";

		} catch (Exception e) {
		} 
	}

	// /////////////////////////////////////////////////////////////
	// Delete a file procedure
	// /////////////////////////////////////////////////////////////
	private void deleteFileProcedure(String filepath) {
		// Does nothing when the file is absent; otherwise looks up its MediaStore row id and
		// deletes that row, treating -111111L from the lookup as no row.
		File temp_file = new File(filepath);
		if (temp_file.exists()) {
			Uri conUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver cr = getContentResolver();

			// remove the file's entry from the media provider
			long temp_id = Utils.getMediaItemIdFromProvider(conUri, this,
					filepath);
			if (temp_id != -111111L) {
				Uri li_uri = ContentUris.withAppendedId(conUri, temp_id);
				cr.delete(li_uri, null, null);
				Shared.refreshMediaProvider(this, filepath);
			} 
		} 
	}

	// ///////////////////////////////////////////////////////////
	// Crop Procedure
	// ///////////////////////////////////////////////////////////
	private void Crop() {
		// Writes the committed bitmap to a temporary JPEG, then starts the first activity that
		// answers the crop action with that file as input and TEMP_PHOTO_FILE as output.
		// tempFileToCrop holds the input path while the crop is pending and is reset to empty on
		// each early exit.
		try {
			app.tempFileToCrop = saveImage(app.getBitmap(), Utils.TEMP_CROP_FILE, getContentResolver());

		} catch (Exception e2) {
			loadWelcomeScreen();
			return;
		} 

		Uri ImageCaptureUri = Uri.fromFile(new File(app.tempFileToCrop));

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		// Resolving first avoids starting an intent no installed app can handle; the first match
		// is then addressed explicitly by package and class name.
		List<ResolveInfo> listapp = getPackageManager().queryIntentActivities(intent, 0);

		int size = listapp.size();

		// With no crop app installed the pending marker is cleared and the user is told, leaving
		// the image as it was.
		if (size == 0) {
			app.tempFileToCrop = "";
			Toast.makeText(this, "" + getString(R.string.cannot_find_crop),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setData(ImageCaptureUri);
			// return-data false asks the crop app to write its result to EXTRA_OUTPUT instead of
			// returning it inside the intent.
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);

			// getTempUri is null when storage is not mounted or the output file cannot be created.
			if (getTempUri() != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
				ResolveInfo res = listapp.get(0);
				intent.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));
				startActivityForResult(intent, CROP_REQUEST_CODE);
			} else {
				app.tempFileToCrop = "";
				Toast.makeText(this, "" + getString(R.string.check_permission),
						Toast.LENGTH_SHORT).show();
			} 
		} 
	} 

	// Get the temp file from SDCARD
	private Uri getTempUri() {
		// Null exactly when getTempFile returns null.
		return getTempFile() != null ? Uri.fromFile(getTempFile()) : null;
	} 

	// Return a File object to be stored in the SDCARD
	private File getTempFile() {
		// Returns the crop output file in the external storage root, creating it if missing; an
		// existing file is reused, and null means storage is not mounted or creation threw.
		File file = null;
		if (isSDCARDMounted()) {
			file = new File(Environment.getExternalStorageDirectory(),
					Utils.TEMP_PHOTO_FILE);
			try {
				file.createNewFile();
			} catch (IOException e) {
				file = null;
			} 
		} 
		return file;
	} 

	// check SDCard is exist or not
	private boolean isSDCARDMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	} 

	// //////////////////////////////////////////////////////////////
	// On cropping activity finish
	// //////////////////////////////////////////////////////////////
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if layout cropping is finished, show the cropped image
		if (resultCode == RESULT_OK && requestCode == CROP_REQUEST_CODE) {
			// The cropped image is read back from the fixed output file, not from the returned
			// intent; it becomes the new source Uri with the flag set, so showSelectedImage uses
			// its path directly.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					//the cropped image was written to the temp file
					File tempFile = getTempFile();
					if (tempFile != null) {
						app.setMyUri(Uri.fromFile(tempFile));
						app.setFlag(true);

						Utils.insertImageToDatabase(tempFile,
								tempFile.getName(), getContentResolver());

						selectedUri = app.getMyUri();

						showSelectedImage();

					}// temp_file
				} 
			} 
		} 
		// a crop that was cancelled or gave nothing leaves no crop pending
		app.tempFileToCrop = "";
	} 

	// ////////////////////////////////////////////////////////////
	// Show addition image's Effect
	// ////////////////////////////////////////////////////////////
	private void Effect() {

		// Open the effects screen
		Intent intent = new Intent(this, Effects.class);
		startActivity(intent);
		// The intent carries no extras, and finishing removes the editor from the back stack, so
		// Back from the effects screen does not return here.
		finish();

	} // function

	// ////////////////////////////////////////////////////////////
	// Rotate
	// ////////////////////////////////////////////////////////////
	private void Rotate() {

		// Swaps the done bar for apply/cancel and the tools bar for the rotate bar; the tracked
		// IDs are updated to match so cancel and Back know what to hide.
		InflateLayout(R.layout.sub_ll_apply_cancel, R.id.ll_edit_parent,
				R.id.ll_done, R.id.ll_apply_cancel, TOP_IN_PARENT);
		InflateLayout(R.layout.sub_ll_detail_rotate, R.id.ll_edit_parent,
				R.id.ll_tools, R.id.ll_detail_rotate, BOTTOM_IN_PARENT);

		layoutTopID = R.id.ll_apply_cancel;
		layoutBottomID = R.id.ll_detail_rotate;

		// Cleared so apply does nothing until a rotate button produces a preview.
		processedFlag = false;

		((ImageButton) findViewById(R.id.apply_button))
				.setOnClickListener(new OnClickListener() {
					// Apply restores the main bars, then writeBitmap commits the total angle that
					// rotateAction stored in action.
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools, R.id.ll_edit_parent,
										R.id.ll_detail_rotate, R.id.ll_tools,
										BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done, R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						writeBitmap(); // apply the rotation to the current bitmap
						rotateDegress = 0; // for next rotate process
					}
				});
		((ImageButton) findViewById(R.id.cancel_button))
				.setOnClickListener(new OnClickListener() {
					// Cancel restores the main bars and shows the committed bitmap, discarding the
					// preview.
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_rotate, R.id.ll_tools,
										BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);

						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						cancelAction();
						rotateDegress = 0;
					}
				});
		((TextView) findViewById(R.id.title_textview))
				.setText(R.string.rotate_tool);
		((ImageButton) findViewById(R.id.rotate90_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						rotateAction(90);
					}
				});

		((ImageButton) findViewById(R.id.rotate_90_button))
				.setOnClickListener(new OnClickListener() {
					// Opposite turn; after 90 then -90 the total is 0 and the preview matches the
					// committed bitmap.
					public void onClick(View v) {
						rotateAction(-90);
					}
				});

		((ImageButton) findViewById(R.id.rotate180_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						rotateAction(180);
					}
				});

	} // function

	/**
	 * Returns a new bitmap and leaves src unchanged; for 90 or -90 the width and height swap, e.g.
	 * 800x600 becomes 600x800.
	 */
	public Bitmap rotate(Bitmap src, float degree) {

		// create a matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	} 

	// apply action to our view
	private void applyActionToImageview(Bitmap bitmap) {

		img.setWillNotDraw(true);

		img.setImageBitmap(bitmap);
		img.setWillNotDraw(false);
		img.postInvalidate();

	} // function

	// ///////////////////////////////////////////////////////////
	// Rotate Action
	// ///////////////////////////////////////////////////////////
	public void rotateAction(final float degress) {

		// The new thread only posts the work back to the UI thread, so the rotation and the view
		// update both run there. Because the angles are added, the final total does not depend on
		// the order in which posted updates run.
		Thread backgroundThread = new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {

						rotateDegress += degress;
						System.gc();
						applyActionToImageview(rotate(app.getBitmap(),
								rotateDegress));
						action.Type = 1;
						// The accumulated angle, not the last step, is what writeBitmap applies on
						// commit; apply, cancel and Back reset rotateDegress to 0.
						action.Value = rotateDegress;
						processedFlag = true;

					} 
				}); 
			} 
		}); 
		backgroundThread.start();
	} 

	// //////////////////////////////////////////////////////////////
	// Flip
	// //////////////////////////////////////////////////////////////
	private void Flip() {

		// Same bar swap as Rotate, with the flip bar at the bottom.
		InflateLayout(R.layout.sub_ll_apply_cancel, R.id.ll_edit_parent,
				R.id.ll_done, R.id.ll_apply_cancel, TOP_IN_PARENT);
		InflateLayout(R.layout.sub_ll_detail_flip, R.id.ll_edit_parent,
				R.id.ll_tools, R.id.ll_detail_flip, BOTTOM_IN_PARENT);

		layoutTopID = R.id.ll_apply_cancel;
		layoutBottomID = R.id.ll_detail_flip;
		processedFlag = false;

		((ImageButton) findViewById(R.id.apply_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_flip, R.id.ll_tools,
										BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						writeBitmap();
						// Parity is reset so a later flip session starts unmirrored.
						horizontalCount = 0;
					}
				});
		((ImageButton) findViewById(R.id.cancel_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools, R.id.ll_edit_parent, R.id.ll_detail_flip,
										R.id.ll_tools, BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done, R.id.ll_edit_parent, R.id.ll_apply_cancel,
										R.id.ll_done, TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						cancelAction();
						horizontalCount = 0;
					}
				});
		((TextView) findViewById(R.id.title_textview)).setText(R.string.flip_tool);
		((ImageButton) findViewById(R.id.flip_horizontal_button))
				.setOnClickListener(new OnClickListener() {
					// horizontalCount is incremented before FlipAction's posted runnable runs,
					// because that runnable can only run on the UI thread after this click handler
					// returns; the first tap therefore sees 1 and shows the mirror, the second
					// sees 2 and shows the original.
					public void onClick(View v) {
						FlipAction();
						horizontalCount++;
					}
				});
	} // function

	// ///////////////////////////////////////////////////////////
	// Flip
	// ///////////////////////////////////////////////////////////
	public Bitmap flip(Bitmap src) {
		// Scaling x by -1 mirrors left to right; createBitmap keeps the same width and height and
		// leaves src unchanged.
		Matrix matrix = new Matrix();

		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	} 

	// //////////////////////////////////////////////////////////
	// Flip Action
	// //////////////////////////////////////////////////////////
	private void FlipAction() {

		// Always derives the preview from the committed bitmap: odd counts show a mirrored copy
		// and even counts show the committed bitmap itself, so taps toggle instead of stacking.
		Thread backgroundThread = new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						System.gc();
						action.Type = 2;
						if (horizontalCount == 0 || horizontalCount % 2 == 0) {
							img.setImageBitmap(app.getBitmap());
						} else {
							applyActionToImageview(flip(app.getBitmap()));
						}

						processedFlag = true;

					} 
				}); 
			} 
		}); 
		backgroundThread.start();
	} 

	// ////////////////////////////////////////////////////////////////////////
	// BRIGHTNESS
	// ////////////////////////////////////////////////////////////////////////
	public static ColorMatrix BrightnessMatrix(float brt) {
		// ColorMatrix reads a 4x5 row-major matrix from the leading twenty values; here R, G and B
		// are each multiplied by brt and alpha passes through, e.g. brt 1.2 turns a red of 100
		// into 120, with results clamped to 0..255.
		float array[] = { brt, 0, 0, 0, 0, 0, brt, 0, 0, 0, 0, 0, brt, 0, 0, 0,
				0, 0, 1, 0, 0, 0, 0, 0, 1 };
		return new ColorMatrix(array);
	} 

	// ////////////////////////////////////////////////////////////////////////
	// Brightness
	// ////////////////////////////////////////////////////////////////////////
	private void Brightness() {

		// Same bar swap as the other tools; the preview is computed only when the finger lifts
		// from the seek bar, in onStopTrackingTouch.
		InflateLayout(R.layout.sub_ll_apply_cancel, R.id.ll_edit_parent, R.id.ll_done, R.id.ll_apply_cancel, TOP_IN_PARENT);
		InflateLayout(R.layout.sub_ll_detail_brightness, R.id.ll_edit_parent, R.id.ll_tools, R.id.ll_detail_brightness, BOTTOM_IN_PARENT);

		layoutTopID = R.id.ll_apply_cancel;
		layoutBottomID = R.id.ll_detail_brightness;
		processedFlag = false;

		((SeekBar) findViewById(R.id.brightness_seekbar))
				.setProgress(MIDDLE_SEEKBAR + 1);
		((ImageButton) findViewById(R.id.apply_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_brightness,
										R.id.ll_tools, BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						writeBitmap();
					}
				});
		((ImageButton) findViewById(R.id.cancel_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_brightness,
										R.id.ll_tools, BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						cancelAction();
					}
				});
		((TextView) findViewById(R.id.title_textview))
				.setText(R.string.brightness_tool);

		((SeekBar) findViewById(R.id.brightness_seekbar))
				.setOnSeekBarChangeListener(this);
	} 

	// ////////////////////////////////////////////////////////////////////////
	// Contrast
	// ////////////////////////////////////////////////////////////////////////
	public static ColorMatrix ContrastMatrix(float value) {
		// value is the offset from the bar's neutral point: scale = value/100 + 1, and each
		// channel is multiplied by scale and shifted by 128*(1-scale), which keeps mid-grey 128
		// fixed. E.g. value 50 gives scale 1.5 and shift -64, so 200 becomes 236 and 60 becomes
		// 26; value -100 gives scale 0 and every channel becomes 128.
		float scale = value / 100 + 1;
		float trans = 128f * (1 - scale);
		float array[] = { scale, 0, 0, 0, trans, 0, scale, 0, 0, trans, 0, 0,
				scale, 0, trans, 0, 0, 0, 1, 0 };
		return new ColorMatrix(array);
	} 

	// ////////////////////////////////////////////////////////////////////////
	// Contrast Tool
	// ////////////////////////////////////////////////////////////////////////
	private void Contrast() {

		InflateLayout(R.layout.sub_ll_apply_cancel, R.id.ll_edit_parent, R.id.ll_done, R.id.ll_apply_cancel, TOP_IN_PARENT);
		InflateLayout(R.layout.sub_ll_detail_contrast, R.id.ll_edit_parent, R.id.ll_tools, R.id.ll_detail_contrast, BOTTOM_IN_PARENT);

		layoutTopID = R.id.ll_apply_cancel;
		layoutBottomID = R.id.ll_detail_contrast;
		// The bar is reset to ALIGN_VALUE, which onProgressChanged maps to 0, so each session
		// starts from unchanged contrast.
		processedFlag = false;

		((SeekBar) findViewById(R.id.contrast_seekbar))
				.setProgress(ALIGN_VALUE);
		((ImageButton) findViewById(R.id.apply_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_contrast, R.id.ll_tools,
										BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						writeBitmap();
					}
				});
		((ImageButton) findViewById(R.id.cancel_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_contrast, R.id.ll_tools,
										BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						cancelAction();
					}
				});
		((TextView) findViewById(R.id.title_textview))
				.setText(R.string.contrast_tool);

		((SeekBar) findViewById(R.id.contrast_seekbar))
				.setOnSeekBarChangeListener(this);
	} 

	// //////////////////////////////////////////////////////////////////////
	// Saturation
	// //////////////////////////////////////////////////////////////////////
	public static ColorMatrix SaturationMatrix(float value) {
		// Blends each pixel between its grey value and its own colour. The three weights sum to 1,
		// so each output channel equals scale*channel + (1-scale)*weighted sum: value 0 gives
		// scale 1 and the identity, value -100 gives scale 0 and R=G=B=weighted sum (grey), and
		// positive values push colours away from grey. Alpha passes through.
		float rwgt = 0.212671f;
		float gwgt = 0.71516f;
		float bwgt = 0.072169f;

		float scale = value / 100 + 1;
		float inv = 1 - scale;
		float r = inv * rwgt;
		float g = inv * gwgt;
		float b = inv * bwgt;

		float array[] = { r + scale, g, b, 0, 0, r, g + scale, b, 0, 0, r, g,
				b + scale, 0, 0, 0, 0, 0, 1, 0 };

		return new ColorMatrix(array);
	} 

	// //////////////////////////////////////////////////////////////////////
	// Saturation Tool
	// //////////////////////////////////////////////////////////////////////
	private void Saturation() {

		// Same flow as Contrast, using the saturation bar and matrix.
		InflateLayout(R.layout.sub_ll_apply_cancel, R.id.ll_edit_parent,
				R.id.ll_done, R.id.ll_apply_cancel, TOP_IN_PARENT);
		InflateLayout(R.layout.sub_ll_detail_saturation, R.id.ll_edit_parent,
				R.id.ll_tools, R.id.ll_detail_saturation, BOTTOM_IN_PARENT);

		layoutTopID = R.id.ll_apply_cancel;
		layoutBottomID = R.id.ll_detail_saturation;
		processedFlag = false;

		((SeekBar) findViewById(R.id.saturation_seekbar))
				.setProgress(ALIGN_VALUE);
		((ImageButton) findViewById(R.id.apply_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_saturation,
										R.id.ll_tools, BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						writeBitmap();
					}
				});
		((ImageButton) findViewById(R.id.cancel_button))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						InflateLayout(R.layout.sub_ll_tools,
										R.id.ll_edit_parent,
										R.id.ll_detail_saturation,
										R.id.ll_tools, BOTTOM_IN_PARENT);
						InflateLayout(R.layout.sub_ll_done,
										R.id.ll_edit_parent,
										R.id.ll_apply_cancel, R.id.ll_done,
										TOP_IN_PARENT);
						layoutTopID = R.id.ll_done;
						layoutBottomID = R.id.ll_tools;
						cancelAction();
					}
				});
		((TextView) findViewById(R.id.title_textview))
				.setText(R.string.saturation_tool);

		((SeekBar) findViewById(R.id.saturation_seekbar))
				.setOnSeekBarChangeListener(this);
	} 

	// //////////////////////////////////////////////////////////////////////
	// Show Edit Frames
	// //////////////////////////////////////////////////////////////////////
	private void showEditFrames() {
		Intent intent = new Intent(Edit.this, EditFrames.class);
		startActivity(intent);
		finish();
	} // function

	// //////////////////////////////////////////////////////////////////////
	// Show Edit Stickers
	// //////////////////////////////////////////////////////////////////////
	private void showEditStickers() {
		// Stores -1L through setMyFace before the stickers screen starts.
		app.setMyFace(-1L);
		Intent intent = new Intent(Edit.this, EditFaces.class);
		startActivity(intent);
		finish();
	} // function

	// //////////////////////////////////////////////////////////////////////
	// Show Add Text
	// //////////////////////////////////////////////////////////////////////
	private void showAddText() {
		// Text is added through a dialog over this screen rather than a new activity, so the
		// editor stays open.
		System.gc();

		TextDialog dialog = new TextDialog(this);
		dialog.setmStyle(this, Shared.EDIT_TYPE);
		dialog.show();
	}

	// //////////////////////////////////////////////////////////////////////
	// Show Filters
	// //////////////////////////////////////////////////////////////////////
	private void showFilters() {

		Intent intent = new Intent(Edit.this, Filters.class);
		startActivity(intent);
		finish();
	}

	// //////////////////////////////////////////////////////////////////////
	// Show Paint
	// //////////////////////////////////////////////////////////////////////
	private void showPaint() {
		Intent intent = new Intent(Edit.this, FreeDraw.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Collage first shows a dialog set up with setEditStyle instead of switching activity
	 * immediately.
	 */
	private void showCollage() {
		PhotoDialog dialog = new PhotoDialog(this);
		dialog.setEditStyle(this);
		dialog.show();
	} 
	
	/**
	 * Opens the collage screen and finishes the editor; public, unlike the other screen switches
	 * here.
	 */
	public void showCollagePhotos() {
		Intent intent = new Intent(Edit.this, CollagePhotos.class);
		startActivity(intent);
		finish();
	} 
	
	@Override
	protected void onStop() {
		super.onStop();
		//try to free some memory
		System.gc();
	} 
	
	/**
	 * Dismissing the progress dialog avoids leaking its window once the activity is gone, and
	 * errors from an already detached dialog are swallowed. Clearing the drawable drops the view's
	 * reference to the bitmap.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		} 
		
		if (img != null) {
			img.setImageDrawable(null);
		} 

		if (app != null) {
			app = null;
		} 
	} 

	/**
	 * Discards any preview by showing the committed bitmap; action and processedFlag are left as
	 * they are, and the next tool resets processedFlag when it opens.
	 */
	private void cancelAction() {
		System.gc();
		img.setImageBitmap(app.getBitmap());
	} 

	/**
	 * Commits the previewed operation by recomputing it from the committed bitmap with action's
	 * stored value, rather than keeping the preview bitmap, and then shows the committed bitmap
	 * whether or not anything changed.
	 */
	private void writeBitmap() {
		if (processedFlag) {

			Bitmap bitmap = null;

			switch (action.Type) {
			case 1:
				bitmap = rotate(app.getBitmap(), action.Value);
				break;
			case 2:
				// an even number of flips leaves the image unchanged
				if (horizontalCount % 2 != 0) {
					bitmap = flip(app.getBitmap());
				}
				break;
			case 3:
				bitmap = applyAction(app.getBitmap(),
						BrightnessMatrix(action.Value));
				break;
			case 4:
				bitmap = applyAction(app.getBitmap(),
						ContrastMatrix(action.Value));
				break;
			case 5:
				bitmap = applyAction(app.getBitmap(),
						SaturationMatrix(action.Value));
				break;
			} 

			if (bitmap != null && !bitmap.isRecycled()) {
				app.setBitmap(bitmap);
				bitmap.recycle();
			} 
		} 
		img.setImageBitmap(app.getBitmap());
	} 

	// /////////////////////////////////////////////////////////////////////
	// save image
	// /////////////////////////////////////////////////////////////////////
	public static String saveImage(Bitmap bitmap, String fileName, ContentResolver resolver) {
		// Writes bitmap as a quality-100 JPEG to EnjoyPhoto/<fileName>.jpeg on external storage,
		// replacing any file with that name, then inserts a MediaStore row for it; the directory
		// is created on first use.
		String sendBackStr = "";
		try {
			//need clean not useful things in memory before starting to write to file
			System.gc();
			
			File dir = new File(Environment.getExternalStorageDirectory().toString()
					+ "/EnjoyPhoto");

			//Check if file path is already exist
			if (!dir.exists()) {
				dir.mkdirs();
			} 

			File file = new File(dir + "/" + fileName + ".jpeg");

			FileOutputStream fOut = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();

			sendBackStr = dir + "/" + fileName + ".jpeg";

			//request garbage collection
			System.gc();

			// update system about the new image
			ContentValues values = new ContentValues();
			values.put(Images.Media.DISPLAY_NAME, fileName);
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(Images.Media.ORIENTATION, 0);
			values.put(Images.ImageColumns.BUCKET_ID, R.string.app_name);
			values.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, fileName);
			// _data holds the absolute path so the provider row points at the written file.
			values.put("_data", file.getAbsolutePath());

			resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns an empty string if the file could not be written; once it is written the path is
		// returned even when the provider insert fails.
		return sendBackStr;
	} // function

	// //////////////////////////////////////////////////////////////
	// Save new Bitmap to file
	// //////////////////////////////////////////////////////////////
	private void saveBitmapToFile(final Bitmap bmp) {

		// Saves under IMG_ plus a yyyyMMdd_HHmmss time stamp, so two saves within the same second
		// share one name. After writing, Results is started with the saved path in the IMAGE_DATA
		// extra, or an empty string if writing failed, and the editor finishes.
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				// Indeterminate and not cancelable, so the user cannot back out while the save
				// runs.
				progressDialog = ProgressDialog.show(Edit.this, "", getString(R.string.saving), true, false);
				super.onPreExecute();
			} 

			@SuppressLint("SimpleDateFormat")
			@Override
			protected Void doInBackground(Void... arg0) {
				System.gc();

				// save the bitmap under a time-stamped name
				String savePath = saveImage(bmp, "IMG_"
						+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString(), getContentResolver());
				Intent i = new Intent(Edit.this, Results.class);
				i.putExtra("IMAGE_DATA", savePath);
				startActivity(i);

				finish();

				System.gc();
				return null;
			} 

			@Override
			protected void onPostExecute(Void result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					} 
				} 
				super.onPostExecute(result);
			} 

		};
		asyncTask.execute();

	} 

	// /////////////////////////////////////////////////////////////////////////
	// RGB
	// /////////////////////////////////////////////////////////////////////////
	public static ColorMatrix RGBMatrix(float r, float g, float b) {
		// Scales the three channels independently, e.g. (1, 0.5, 0.5) keeps red and halves green
		// and blue; alpha passes through.
		float array[] = { r, 0, 0, 0, 0, 0, g, 0, 0, 0, 0, 0, b, 0, 0, 0, 0, 0,
				1, 0 };
		return new ColorMatrix(array);
	} 

	/**
	 * Hides OldLayout, which must already be in the view tree, and then shows NewLayout. The first
	 * time, NewLayout is inflated from LayoutTemplate and inserted at child index position; later,
	 * the existing view is found by id, animated and made visible. Because bars are hidden rather
	 * than removed, each bar is inflated once and reused, and the shared apply and cancel buttons
	 * get new listeners from each tool.
	 */
	public void InflateLayout(int LayoutTemplate, int Parent, int OldLayout,
			int NewLayout, int position) {

		LinearLayout LayoutParent = (LinearLayout) findViewById(Parent);
		LayoutInflater layoutinf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View new_view = layoutinf.inflate(LayoutTemplate, null);
		LinearLayout temp_old_layout = (LinearLayout) findViewById(OldLayout);
		temp_old_layout.setVisibility(View.GONE);

		if (LayoutParent.findViewById(NewLayout) == null) {
			utils.SetLayoutAnimation(this, new_view, position);
			LayoutParent.addView(new_view, position);
		} else {
			LinearLayout temp_new_layout = (LinearLayout) findViewById(NewLayout);
			utils.SetLayoutAnimation(this, temp_new_layout, position);
			temp_new_layout.setVisibility(View.VISIBLE);
		}

	} // function

	/**
	 * Handles the main-bar buttons; tools picked from the list go through executeAction instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_button:
			showAddText();
			break;
		case R.id.discard_button:
			// With an image present, discard asks whether to save: yes saves like the save button,
			// and no recycles the committed bitmap and returns to the welcome screen.
			if (app.getBitmap() != null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(R.string.app_name);
				alert.setMessage(R.string.alert_to_save_changes);
				alert.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								saveBitmapToFile(app.getBitmap());
							}
						});
				alert.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								app.recycleBitmap();
								dialog.cancel();
								loadWelcomeScreen();
							}
						});
				alert.show();
			} else {
				loadWelcomeScreen();
			}
			break;
		case R.id.save_button:
			// With no bitmap there is nothing to save, so the editor just closes to the welcome
			// screen.
			if (app.getBitmap() != null) {
				saveBitmapToFile(app.getBitmap());
			} else {
				loadWelcomeScreen();
			}

			break;
		case R.id.colors_button:
			showFilters();
			break;
		case R.id.effect_button:
			Effect();
			break;
		case R.id.stickers_button:
			showEditStickers();
			break;
		case R.id.collage_button:
			showCollage();
			break;
		case R.id.paint_button:
			showPaint();
			break;
		case R.id.frames_button:
			showEditFrames();
			break;
		default:
			break;
		} 
	} 

	/**
	 * Only records the mapped value; no image work happens until onStopTrackingTouch. Brightness
	 * keeps the raw progress clamped to 50..150, e.g. 30 becomes 50, while contrast and saturation
	 * subtract ALIGN_VALUE, e.g. 175 becomes 50.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.brightness_seekbar:
			progressValue = progress;
			if (progressValue < MIN_SEEKBAR) {
				progressValue = MIN_SEEKBAR;
			} 
			if (progressValue > MAX_SEEKBAR) {
				progressValue = MAX_SEEKBAR;
			}
			break;
		case R.id.contrast_seekbar:
			progressValue = progress - ALIGN_VALUE;
			break;
		case R.id.saturation_seekbar:
			progressValue = progress - ALIGN_VALUE;
			break;
		} 
	} 

	/**
	 * Nothing needs to happen when a drag starts.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	} 

	/**
	 * Returns a new ARGB_8888 bitmap of the same size with src drawn through the colour matrix
	 * filter; src is not modified, so repeated previews always start from the committed image.
	 */
	public Bitmap applyAction(Bitmap src, ColorMatrix colorMa) {
		// create a bitmap paint object
		MyPaint paint = new MyPaint();
		// apply the color matrix as a filter
		paint.setColorFilter(new ColorMatrixColorFilter(colorMa));

		// new bitmap, initially transparent
		// with width/height of input bitmap
		System.gc();
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);

		// create a canvas
		Canvas canvas = new Canvas(result);

		canvas.drawBitmap(src, 0, 0, paint);

		return result;
	} 

	/**
	 * Builds one preview per drag, when the finger lifts. Each preview starts from the committed
	 * bitmap, so lifting twice does not stack adjustments. Brightness passes progressValue/100,
	 * e.g. 120 gives 1.2, while contrast and saturation pass the offset unchanged; the started
	 * thread only posts the work, so the matrix pass runs on the UI thread.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			switch (seekBar.getId()) {
			case R.id.brightness_seekbar:
				Thread setBrightnessThread = new Thread(new Runnable() {
					public void run() {

						runOnUiThread(new Runnable() {
							public void run() {
								// No preview is made while no bitmap is loaded.
								if (app.getBitmap() != null) {
									System.gc();
									applyActionToImageview(applyAction(
											app.getBitmap(),
											BrightnessMatrix(progressValue
													/ 100f)));
									action.Type = 3;
									// Stored as the same factor used for the preview, so apply
									// reproduces exactly what was shown.
									action.Value = progressValue
											/ 100f;
									processedFlag = true;
								} // Bitmap
							} // run
						}); // runOnUiThread
					} // run
				}); // Thread
				
				setBrightnessThread.start();
				break;
			case R.id.contrast_seekbar:
				Thread setContrastThread = new Thread(new Runnable() {
					public void run() {

						runOnUiThread(new Runnable() {
							public void run() {
								if (app.getBitmap() != null) {
									System.gc();
									applyActionToImageview(applyAction(
											app.getBitmap(),
											ContrastMatrix(progressValue)));
									action.Type = 4;
									action.Value = progressValue;
									processedFlag = true;
								} // Bitmap
							} // run
						}); // runOnUiThread

					} // run
				}); // Thread
				
				setContrastThread.start();
				break;
			case R.id.saturation_seekbar:
				Thread setSaturationThread = new Thread(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								if (app.getBitmap() != null) {
									System.gc();
									applyActionToImageview(applyAction(
											app.getBitmap(),
											SaturationMatrix(progressValue)));
									action.Type = 5;
									action.Value = progressValue;
									processedFlag = true;
								} // End of Bitmap checking
							} // run
						}); // runOnUiThread
					} // run
				}); // Thread
				
				setSaturationThread.start();
				break;
			} // switch
		} catch (Exception e) {
			System.gc();
			Toast.makeText(this, "" + getString(R.string.exception_occurred),
					Toast.LENGTH_SHORT).show();
		} 
	} 

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings a welcome activity already in the task to the top by
	 * finishing those above it, and this editor finishes as well.
	 */
	private void loadWelcomeScreen() {
		Intent lauchmain = new Intent(this, Welcome.class);
		lauchmain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(lauchmain);
		finish();
	} 

	/**
	 * Back has two levels: with a tool open it restores the main bars, reverts the preview and
	 * resets the rotation and flip counts; on the main menu it asks to save when an image exists,
	 * and otherwise returns to the welcome screen. Both cases return true, so the Activity's
	 * default Back handling is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// OK we are at sub menu
			if (layoutTopID != R.id.ll_done || layoutBottomID != R.id.ll_tools) {
				// The bars to hide come from the tracked IDs, so this works for whichever tool is
				// open.
				InflateLayout(R.layout.sub_ll_tools, R.id.ll_edit_parent, layoutBottomID, R.id.ll_tools, BOTTOM_IN_PARENT);
				InflateLayout(R.layout.sub_ll_done, R.id.ll_edit_parent, layoutTopID, R.id.ll_done, TOP_IN_PARENT);
				layoutTopID = R.id.ll_done;
				layoutBottomID = R.id.ll_tools;
				img.setImageBitmap(app.getBitmap());
				rotateDegress = 0;
				horizontalCount = 0;
				return true;
			} 
			
			// OK we are at main menu

			if (app.getBitmap() != null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(R.string.app_name);
				alert.setMessage(R.string.alert_to_save_changes);
				alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try {
							saveBitmapToFile(app.getBitmap());
						} catch (Exception e) {
							loadWelcomeScreen();
						} 
					}
				});
				
				alert.setNegativeButton(R.string.no,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						app.recycleBitmap();
						loadWelcomeScreen();
						dialog.cancel();
					}
				});
				alert.show();
			} else {
				loadWelcomeScreen();
			}
			return true;
		} // if (keyCode == KeyEvent.KEYCODE_BACK)

		return super.onKeyDown(keyCode, event);
	} 

	/**
	 * Decodes the editor image off the UI thread from selectedUri and currentImagePath, both set
	 * before execute, and passes app.getFlag along. A successful result becomes the committed
	 * bitmap; a null result sends the user back to the welcome screen.
	 */
	class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Edit.this, "", getString(R.string.downloading),	true, false);
			// The previous bitmap is released before decoding the new one to lower peak memory
			// use; the view lets go of it first, so no redraw meets a recycled bitmap.
			img.setImageBitmap(null);
			app.recycleBitmap();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			ImageOnDevice iod = new ImageOnDevice(Edit.this);
			return iod.rotateBitmapAfterDecode(Edit.this, selectedUri, currentImagePath, app.getFlag());
		}

		@Override
		protected void onPostExecute(Bitmap got_Bitmap) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Check to see if our bitmap was properly loaded
			if (got_Bitmap != null) {
				// The view and the application now hold the same bitmap, and later tools derive
				// their previews from it.
				app.setBitmap(got_Bitmap);
				img.setImageBitmap(got_Bitmap);
			} else {
				Toast.makeText(Edit.this, "" + getString(R.string.could_not_load), Toast.LENGTH_SHORT).show();
				loadWelcomeScreen();
			}

		}
	}
}
