/*
 * Shows a finished image whose file path arrives in the "IMAGE_DATA" intent extra, sized to the
 * screen height. It provides buttons to share the file, open it in a viewer, open a store page,
 * and set it as wallpaper after a confirmation dialog. A decode failure, any exception while
 * loading, and the Back key all return to Welcome with FLAG_ACTIVITY_CLEAR_TOP. The decoded bitmap
 * is held in a field so the wallpaper button can use it, and onDestroy detaches and recycles it.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class Results extends Activity {
	String imagepath;
	ImageView imageToShow;
	Bitmap bitmap;
	TheLikepics app;
		
	/**
	 * Reads the stored count from MyCounter with default 0, adds one, and saves it back. Nothing
	 * is displayed here.
	 */
	private void showAds() {		
		int count = MyCounter.getInt(this, 0);
		count++;
		
		MyCounter.saveInt(this, count);	
	}
	
	@SuppressWarnings("deprecation")
	@Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.results);
   		Utils.freeMemory();   		   					
		
		imageToShow = (ImageView) findViewById(R.id.imageToShow);		

		ImageButton share_button = (ImageButton)this.findViewById(R.id.share_Button);
		// The listeners are attached before imagepath is read further down; they read the field
		// when clicked, by which time it is set.
		share_button.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try{
					// Sends the file as an image/jpeg stream with the app name as subject and an
					// HTML link as text. Any failure, such as no matching app, is only printed.
					Intent i = new Intent(Intent.ACTION_SEND);
					Uri uri = Uri.fromFile(new File(imagepath));	
					i.setType("image/jpeg");
					i.putExtra(Intent.EXTRA_STREAM, uri);
					i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href='market://details?id=com.brironix.enjoyphoto'>" + getString(R.string.app_name) + "</a>"));						
					startActivity(i);
				}catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		ImageButton view_button = (ImageButton)this.findViewById(R.id.view_Button);
		view_button.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent i = new Intent();
                i.setAction(android.content.Intent.ACTION_VIEW);
                File tempFile = new File(imagepath);
                i.setDataAndType(Uri.fromFile(tempFile), "image/*");
                startActivity(i);
			}
		});
		
		ImageButton star_button = (ImageButton)this.findViewById(R.id.star_Button);
		star_button.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lighttouch.photoeditor"));
					startActivity(intent);
					Toast.makeText(Results.this, "" + Results.this.getString(R.string.more_apps), Toast.LENGTH_SHORT).show();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Results.this, "" + Results.this.getString(R.string.not_found_google_play), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		ImageButton wallpaper_button = (ImageButton)this.findViewById(R.id.wallpaper_Button);
		wallpaper_button.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Asks for confirmation first. Only "yes" replaces the wallpaper, and only if the
				// bitmap decoded; an IOException from the manager is just printed.
				AlertDialog.Builder alert = new AlertDialog.Builder(Results.this);
				alert.setTitle(R.string.set_picture_as);
				alert.setMessage(R.string.my_wallpaper);
				alert.setIcon(R.drawable.smiley_wink);
				
				alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(Results.this);
						
						try {
							if (bitmap != null)
								wallpaperManager.setBitmap(bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});

				
				alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});			
				
				alert.show();
			}
		});
		
		Intent intent = getIntent();
		imagepath = intent.getStringExtra("IMAGE_DATA");
		System.gc();
		
		try {
			app = (TheLikepics)getApplication();
			// Has the application release its own held bitmap before a second full-size image is
			// decoded.
			if (app != null) app.recycleBitmap();
			
			// Decodes at full resolution; a missing or unreadable file gives null, which is
			// handled below.
			bitmap = BitmapFactory.decodeFile(imagepath);			
	        DisplayMetrics metrics = new DisplayMetrics();  
	        getWindowManager().getDefaultDisplay().getMetrics(metrics); 
	        
			if (bitmap == null) {
				Toast.makeText(this, getString(R.string.could_not_load), Toast.LENGTH_SHORT).show();
				loadWelcomeScreen();
			} else {
				int viewHeight = metrics.heightPixels;
				// Keeps the aspect ratio at full screen height. A 1200×1600 image on a
				// 1920-pixel-tall screen gets width 1200*1920/1600 = 1440. Multiplying first
				// avoids losing precision in the integer division.
				int viewWidth = bitmap.getWidth()*viewHeight/bitmap.getHeight();
				imageToShow.getLayoutParams().width = viewWidth;
				imageToShow.getLayoutParams().height = viewHeight;
				
				imageToShow.setImageBitmap(bitmap);

				Toast.makeText(this, getString(R.string.photo_saved) + " " + imagepath, Toast.LENGTH_LONG).show();
				
				showAds();
			}
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.could_not_load), Toast.LENGTH_SHORT).show();
			loadWelcomeScreen();
		}		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (imageToShow != null) {
			// The view lets go of the bitmap before it is recycled, so it cannot draw a recycled
			// bitmap.
			imageToShow.setImageDrawable(null);
		}
		
		if (app != null) { app = null; };
		
		if ((bitmap != null) && !bitmap.isRecycled()) {
			bitmap.recycle();	
			bitmap = null;
		}
		
		Utils.freeMemory();
	}
	
	private void loadWelcomeScreen() {
		Intent lauchWelcome = new Intent(this, Welcome.class);	
		// CLEAR_TOP reuses an existing Welcome in the task and removes the activities above it.
		// finish() also removes this one.
		lauchWelcome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(lauchWelcome);
        finish(); 	            		                	
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
	    // Back always goes to Welcome. The key is still passed on to the superclass afterwards.
	    if(keyCode == KeyEvent.KEYCODE_BACK ) {
	    	loadWelcomeScreen();
	    }
	   
	    return super.onKeyDown(keyCode, event);
	}
	
	public void displayInterstitial() {
	}
}
