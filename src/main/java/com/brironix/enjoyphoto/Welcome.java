/*
 * Serves as the start screen: its buttons lead to picking a gallery image, taking a camera photo,
 * opening the collage screen, picking an image for Main, or a dialog of store listings. A picked
 * or captured image's Uri is stored on the application object, together with a flag, before Edit
 * or Main is started from onActivityResult. Each onStart, a worker thread reads the two most
 * recently added media images, decodes small thumbnails and shows them on two hidden image
 * buttons. Their paths are kept in imageItem so that a tap opens that image in Edit. Back either
 * shows a rate-or-exit dialog or finishes, depending on a saved preference.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import kor.iu.uaena.GuiStarTools;

public class Welcome extends Activity implements View.OnClickListener {
	private TheLikepics app;
	private ImageButton btn1;
	private ImageButton btn2;
	/**
	 * Target file for a camera capture. It is saved and restored across recreation because the
	 * PICK_FROM_CAMERA branch reads this field, not the returned Intent.
	 */
	private Uri mUri;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to choose the
	 * next screen.
	 */
	private static final int GALLERY_PIC_REQUEST = 1001;
	private static final int PICK_FROM_CAMERA = 1002;
	private static final int GALLERY_PIP_REQUEST = 1003;
	/**
	 * Paths of the newest (item1) and second-newest (item2) images, written by the worker thread
	 * in doLongerTask and read by getRealUri when a thumbnail button is tapped.
	 */
	private Item imageItem = new Item();
	/**
	 * Default thumbnail target size; onCreate replaces it with the image buttons' layout size, and
	 * buildThumbnails uses it to pick a sample size.
	 */
	private int thumbnailWidth = 120;
	private int thumbnailHeight = 90;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			GuiStarTools.initTools(this);
			setContentView(R.layout.welcome);
			
			if (Shared.getScreenSize(this) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			Utils.freeMemory();
			app = (TheLikepics) getApplication();
			
			// find components
			((Button) findViewById(R.id.gallery_button))
					.setOnClickListener(this);
			((Button) findViewById(R.id.camera_button))
					.setOnClickListener(this);
			((Button) findViewById(R.id.collage_welcom_button))
					.setOnClickListener(this);
			((Button) findViewById(R.id.pip_button)).setOnClickListener(this);
			((Button) findViewById(R.id.more_apps)).setOnClickListener(this);
			
			// params ends up from btn2 when it exists, else from btn1. Both buttons start hidden
			// until a thumbnail loads.
			LinearLayout.LayoutParams params = null;
			
			btn1 = (ImageButton) findViewById(R.id.imgBtn1);
			if (btn1 != null) {
				btn1.setOnClickListener(this);
				btn1.setVisibility(View.GONE);
				params = (LinearLayout.LayoutParams) btn1.getLayoutParams();
			}
			
			btn2 = (ImageButton) findViewById(R.id.imgBtn2);
			if (btn2 != null) {
				btn2.setOnClickListener(this);
				btn2.setVisibility(View.GONE);
				params = (LinearLayout.LayoutParams) btn2.getLayoutParams();
			}
			
			if (params != null) {
				thumbnailWidth = params.width;
				thumbnailHeight = params.height;
			}
			
			
			Shared.text = getString(R.string.preview_text);
			
			if (app != null) app.recycleBitmap();
			Shared.showAds(this);
		} catch (Exception e) {
			// Any failure during setup shows a toast and then finishes the activity through
			// skipChanges.
			Toast.makeText(this, "" + getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Restores the camera target, so a result that arrives after the activity was recreated
		// still has a Uri to hand on.
		if (savedState.containsKey("cameraUri")) {
			mUri = Uri.parse(savedState.getString("cameraUri"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mUri != null)
			outState.putString("cameraUri", mUri.toString());
	}
	
	// collage mode
	private void startCollage() {
		Intent intent = new Intent(this, StartCollage.class);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so pressing back on the collage
		// screen does not return here.
		finish();
	}
	
	// galery mode
	private void Gallery(int requestCode) {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);

			// The requestCode travels back to onActivityResult, which uses it to tell a plain edit
			// pick from a pick meant for Main.
			startActivityForResult(Intent.createChooser(intent, this
					.getString(R.string.file_chooser)), requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "" + getString(R.string.not_found_gallery_app), Toast.LENGTH_SHORT).show();
		}
	}

	// camera mode
	private void Camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		String path = Environment.getExternalStorageDirectory().toString() + "/EnjoyPhoto";
		File newdir = new File(path);
		newdir.mkdirs();
		// The file name comes from the current time in milliseconds (IMG_, then that number, then
		// .jpg), so each capture writes a new file in the EnjoyPhoto folder.
		mUri = Uri.fromFile(new File(newdir, "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		try {
			intent.putExtra("return-data", true);
			startActivityForResult(intent, PICK_FROM_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are ignored. Gallery branches take the picked Uri from data, while the
		// camera branch reuses mUri set before the capture; only the camera branch sets the flag
		// to true.
		if (resultCode == RESULT_OK) {
			try {
				// Built up front and shared by the gallery and camera branches; the
				// GALLERY_PIP_REQUEST branch starts Main instead, and this activity stays open in
				// every branch.
				Intent intent = new Intent(this, Edit.class);
				switch (requestCode) {
				case GALLERY_PIP_REQUEST:
					mUri = data.getData();
					app.setMyUri(mUri);
					app.setFlag(false);
					Intent pipIntent =new Intent(this, Main.class);
					startActivity(pipIntent);
					break;
				
				case GALLERY_PIC_REQUEST:
					mUri = data.getData();
					app.setMyUri(mUri);
					app.setFlag(false);
					startActivity(intent);
					break;
						
				case PICK_FROM_CAMERA:
					app.setMyUri(mUri);
					app.setFlag(true);
					startActivity(intent);
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				// Reached on any exception in the branches above, for example when data is null in
				// a gallery branch.
				Toast.makeText(this, "" + getString(R.string.could_not_load),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collage_welcom_button:
			startCollage();
			break;
		case R.id.pip_button:
			Gallery(GALLERY_PIP_REQUEST);
			break;
		case R.id.gallery_button:
			Gallery(GALLERY_PIC_REQUEST);
			break;
		case R.id.camera_button:
			Camera();
			break;
		case R.id.more_apps:
			showMoreAppsDialog();
			break;
		case R.id.imgBtn1:
			setUriForProccessing(1);
			break;
		case R.id.imgBtn2:
			setUriForProccessing(2);
			break;
		}
	}
	
	/**
	 * Shows a titleless dialog that ignores outside touches. The back image animates and dismisses
	 * it, and each of the three rows opens a store listing for a fixed package and then dismisses.
	 */
	private void showMoreAppsDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View addView = inflater.inflate(R.layout.more_apps, null, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(addView);
		
		ImageView img = (ImageView) dialog.findViewById(R.id.backButton);
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Animation animTranslate = AnimationUtils.loadAnimation(Welcome.this, R.anim.button_back);
				v.startAnimation(animTranslate);
				dialog.dismiss();
			}
		});
		
		RelativeLayout rl_sms = (RelativeLayout)dialog.findViewById(R.id.smswonder);
		rl_sms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAnotherApp("com.lighttouch.smswonder");
				dialog.dismiss();
			}
		});
		
		RelativeLayout rl_pip = (RelativeLayout) dialog.findViewById(R.id.pip_photo);
		rl_pip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAnotherApp("com.lighttouch.pictureinpicture");
				dialog.dismiss();
			}
		});
		
		RelativeLayout rl_photo = (RelativeLayout) dialog.findViewById(R.id.photo_editor);
		rl_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAnotherApp("com.lighttouch.photoeditor");
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	private void showAnotherApp(String packeName) {
		try {
			// When no installed app handles the market scheme, startActivity throws and a toast is
			// shown instead.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packeName));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "" + getString(R.string.not_found_google_play),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	// get choosed uri in last 2 photo from gallery for proccessing
	public void setUriForProccessing(int i) {
		// If thumbnail i was never loaded, its path is null, Uri.parse throws inside getRealUri,
		// null comes back and nothing happens. Otherwise Edit starts and this screen finishes.
		try {
			Uri tempUri = getRealUri(i);
			if (tempUri != null) {
				app.setMyUri(tempUri);
				app.setFlag(false);
				Intent intent = new Intent(this, Edit.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			
		}
	}

    private class Item {
	    String item1;
	    String item2;
    }
    
	public Uri getRealUri(int i) {
		Uri uri = null;
		String path = "";
		try {
			// 1 selects item1 and 2 selects item2; any other value leaves path as the empty
			// string.
			switch (i) {
				case 1:
					path = imageItem.item1;
					break;
				case 2:
					path = imageItem.item2;
					break;
		        }
				uri = Uri.parse(path);
		} catch (Exception e) {
			
		}
		return uri;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, so the thumbnails include images added while
		// it was in the background.
		doLongerTask();
	}

	// loads thumbnails of the two newest gallery images in the background
	private void doLongerTask() {
		new Thread() {
			public void run() {
				// Any Exception or OutOfMemoryError in the query or decoding is swallowed, and
				// buttons not yet filled stay hidden.
				try {
					// Sorting by DATE_ADDED with no DESC is ascending, so the newest image is in
					// the last row, which is why the loop below starts at the end.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_ADDED);

					if (cursor != null) {
						// The DATA column holds the file path that buildThumbnails decodes.
						int indexFirst = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (indexFirst > 0) {
							final int imageCount = cursor.getCount();
							if (imageCount != 0) {
								// Walks at most the last two rows, newest first: with 5
								// images i runs 4 then 3; with 1 image only i = 0 runs, so btn2
								// stays hidden.
								for (int i = imageCount - 1; i >= imageCount - 2 && i >= 0; i--) {
									cursor.moveToPosition(i);
									String imagePath = cursor.getString(indexFirst);
									final Bitmap thumbnail = buildThumbnails(imagePath);
									
									if (thumbnail != null){
										// Row imageCount - 1 feeds btn1 and row imageCount - 2
										// feeds btn2. View changes go through runOnUiThread
										// because this code runs on the worker thread.
										if (i == imageCount - 1) {									
											if (btn1 != null){
												imageItem.item1 = imagePath;
												runOnUiThread(new Runnable() {
													public void run() {
														btn1.setVisibility(View.VISIBLE);
														btn1.setImageBitmap(thumbnail);
													}
												});
											}
										} else if (i == imageCount - 2) {
											if (btn2 != null){
												imageItem.item2 = imagePath;
												runOnUiThread(new Runnable() {
													public void run() {
														btn2.setVisibility(View.VISIBLE);
														btn2.setImageBitmap(thumbnail);
													}
												});
											}
										}
									}
								}
								cursor.close();
								sleep(50);
							} else	cursor.close();
						} else cursor.close();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception ex) {

				} catch (OutOfMemoryError e) {
					
				}				
			};
		}.start();
	}

	private Bitmap buildThumbnails(String imagePath) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the dimensions. If the file cannot be decoded, outWidth
			// and outHeight are -1, the loop never runs, and the second decode returns null, which
			// the caller treats as no thumbnail.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			int scale = 1;
			// Doubles scale while one more halving would still meet the target. Example: a
			// 4000x3000 image with a 120x90 target goes through scales 2, 4, 8, 16 and 32; at 32,
			// 4000/32/2 = 62 and 3000/32/2 = 46 are both below target, so the image decodes at
			// about 125x93.
			while (opts.outWidth / scale / 2 >= thumbnailWidth || opts.outHeight / scale / 2 >= thumbnailHeight)
				scale *= 2;
			
			opts.inSampleSize = scale;
			opts.inJustDecodeBounds = false;
			System.gc();
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
		} catch (Exception ex) {
		} 
		return bitmap;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
	}
	
	/**
	 * Clears the reference to the application object and finishes; finish is called again if the
	 * first attempt throws.
	 */
	private void skipChanges()
	{
		try {
			if (app != null) {
				app = null;
			}
			finish();
		} catch (Exception e) {
			finish();
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here (returns true) instead of the default finish. Either dialog button
		// stores the checkbox state as the string true or false under skipMessage.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final AlertDialog.Builder adb = new AlertDialog.Builder(this);
			LayoutInflater adbInflater = LayoutInflater.from(this);
			View eulaLayout = adbInflater.inflate(R.layout.checkbox, null);
			final CheckBox dontShowAgain = (CheckBox) eulaLayout
					.findViewById(R.id.skip);
			adb.setView(eulaLayout);
			adb.setTitle(R.string.app_name);
			adb.setMessage(Html.fromHtml(getString(R.string.alert_to_rate_app)));
			adb.setPositiveButton(R.string.yeah,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String checkBoxResult = "false";
							if (dontShowAgain.isChecked())
								checkBoxResult = "true";

							SharedPreferences settings = getSharedPreferences(
									"dhqsolutionsenjoyphoto", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("skipMessage", checkBoxResult);

							// Apply the edits!
							editor.commit();

							try {
								// Opens this app's own store listing; the activity stays open
								// behind it.
								Intent intent = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse("market://details?id="
														+ getPackageName()));
								startActivity(intent);
								dialog.dismiss();
							} catch (ActivityNotFoundException e) {
								Toast.makeText(Welcome.this,
										"" + getString(R.string.not_found_google_play),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			adb.setNegativeButton(R.string.no_exit,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String checkBoxResult = "false";
							if (dontShowAgain.isChecked())
								checkBoxResult = "true";

							SharedPreferences settings = getSharedPreferences(
									"dhqsolutionsenjoyphoto", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("skipMessage", checkBoxResult);
							editor.commit();
							// Choosing exit closes the dialog and then finishes through
							// skipChanges.
							dialog.cancel();
							skipChanges();
						}
					});
			
			SharedPreferences settings = getSharedPreferences("dhqsolutionsenjoyphoto", MODE_PRIVATE);
			// A missing preference reads as false, so the dialog appears until the user has ticked
			// the checkbox once.
			String skipMessage = settings.getString("skipMessage", "false");
			if (!skipMessage.equals("true")) {
				adb.show();
			} else	skipChanges();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
