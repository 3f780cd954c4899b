/*
 * Lets the user place, restyle, rotate and delete text overlays on the application's current
 * bitmap, then flatten them into it. onCreate checks the bitmap and fits it to the screen width in
 * an ImageView. It then adds a first text view built from the shared text, color and style values.
 * Further views come through a text dialog, and each is stored in mViewsArray under an id taken
 * from the creation time. mCurrentView names the view that the edit, delete, rotate and filter
 * actions work on, and saving or skipping both return to the Edit screen.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class EditTexts extends Activity implements OnClickListener{
	
	TheLikepics app;
	/**
	 * Size of the source bitmap in pixels, kept as floats for the scale arithmetic in
	 * showSelectedImage and saveChanges.
	 */
	private float bitmapWidth,bitmapHeight;
	private int heightScreen,widthScreen;
	/**
	 * Display transform of the source image: scaleFactor maps bitmap width to screen width, and
	 * imageX/imageY are the translation applied after that scale; saveChanges inverts both.
	 */
	private float scaleFactor,imageX,imageY;
	ImageView selectImage;
	RelativeLayout layout;
	DisplayMetrics displayMetrics;
	/**
	 * Key of the overlay that the edit, delete, rotate and filter actions use; it is set when a
	 * view is added or through setmCurrentView, and reset to 0 after a delete.
	 */
	private int mCurrentView = 0;
	/**
	 * Set while saveChanges renders, so repeated OK presses don't start a second render thread.
	 */
	private boolean lock=false;
	/**
	 * All overlays on the layout, keyed by their creation-time id; its size drives the button
	 * states and whether leaving asks to save.
	 */
	private Hashtable <Integer,View> mViewsArray = new Hashtable<Integer, View>(1);
	
	/**
	 * Selects the overlay by key and reopens the tool bar.
	 */
	public void setmCurrentView(int mCurrentView) {
		this.mCurrentView = mCurrentView;
		showLayout(true);
	}

	/**
	 * Clears the selected flag on every overlay, then marks only the current one and raises it
	 * above its siblings; requestLayout on the parent makes the new child order take effect.
	 */
	public void bringViewToFront() {
		for (Integer key : mViewsArray.keySet()) {
			TouchView view = (TouchView) mViewsArray.get(key);
			if (view != null)
				view.setmSelected(false);
		}
		TouchView view = (TouchView) mViewsArray.get(mCurrentView);
		if (view != null) {
			view.setmSelected(true);
			view.bringToFront();
			ViewParent parent = view.getParent();
			if (parent != null)
				parent.requestLayout();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_text);
		try {
			app = (TheLikepics) getApplication();
			// Without a usable source bitmap there is nothing to edit, so this goes straight back
			// to Edit.
			if(app.getBitmap()==null||app.getBitmap().isRecycled()){
				Toast.makeText(this, getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
				skipChanges();
				return;
			}
			Utils.freeMemory();
			Shared.showAds(this);
			selectImage= (ImageView) findViewById(R.id.Orig_Image);			
			displayMetrics= new DisplayMetrics();			
			this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);			
			heightScreen=displayMetrics.heightPixels;
			widthScreen=displayMetrics.widthPixels;
			layout=(RelativeLayout) findViewById(R.id.frame_layout);	
			
			//CANCEL BUTTON FOR SKIPING TEXT ON IMAGE
			ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_Button);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showAlert();
				}

			});
			//OK BUTTON TO SAVE CHANGES
			ImageButton okButton = (ImageButton) findViewById(R.id.ok_Button);
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					saveChanges();
				}

			});
			//DELETE BUTTON FOR TEXT ON IMAGE
			ImageButton deleteButton = (ImageButton) findViewById(R.id.delete_Button);
			// Removes the current overlay from both screen and map and drops the selection; the
			// shared photo counter falls by one, and the tool bar hides once no overlay is left.
			deleteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mViewsArray.size() > 0) {
						TouchView view = (TouchView) mViewsArray
								.get(mCurrentView);
						if (view != null && layout != null) {
							layout.removeView(view);
							mViewsArray.remove(mCurrentView);
							mCurrentView = 0;
							Shared.numberOfPhotos = Shared.numberOfPhotos - 1;
						}
						
					}
					if (mViewsArray.size() == 0) {
						showLayout(false);
					}
				}

			});
			// Must run after the screen size and layout are read, since it uses both and adds the
			// first overlay.
			showSelectedImage();
			ImageButton showTools= (ImageButton) findViewById(R.id.collage_photos_tools_button);
			showTools.setOnClickListener(this);
			
			ImageButton addTextButton= (ImageButton) findViewById(R.id.edit_text_button);
			addTextButton.setOnClickListener(this);
			
			ImageButton addViewButton= (ImageButton) findViewById(R.id.add_view_button);
			addViewButton.setOnClickListener(this);
			
			ImageButton rotateAddButton= (ImageButton) findViewById(R.id.rotate_add_button);
			rotateAddButton.setOnClickListener(this);
			
			ImageButton rotateRightAddButton= (ImageButton) findViewById(R.id.rotate_right_add_button);
			rotateRightAddButton.setOnClickListener(this);
			
		} catch (Exception e) {
			Toast.makeText(this, ""+getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
			skipChanges();
		}

	}
	/**
	 * Passes the step (-3 or 3 from onClick) to the current overlay; does nothing when no view has
	 * the current key.
	 */
	private void rotation(float rotateDegree) {
		if (mViewsArray != null) {
			TouchView view = (TouchView) mViewsArray
					.get(mCurrentView);
			if (view != null) {
				view.setRotateDegrees(rotateDegree);
			}
		}
	}
	/**
	 * Renders the shared text, color and style index into a bitmap through an off-screen TextView,
	 * then either wraps it in a new overlay (isEdit false) or swaps it into the current overlay
	 * (isEdit true).
	 */
	public void showTextViews(boolean isEdit)
    {
		TextStyles ts= new TextStyles();
		ArrayList<TextArt> allTextStyles=ts.createFontStyles();
		// Shared.styleIndex must be a valid index into the list that createFontStyles returns, or
		// get throws.
		TextArt ta=allTextStyles.get(Shared.styleIndex);		
		TextView tv=new TextView(this);
		LayoutParams layoutParams= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setText(Shared.text);
		tv.setTextSize(24);		
		tv.setTextColor(Shared.color);	
		tv.setBackgroundColor(Color.TRANSPARENT);
		Typeface font;
		// System fonts come as a ready Typeface; others are loaded from their asset path.
		if(ta.sysFont) font=ta.sysTypeFace;
		else font= Typeface.createFromAsset(getAssets(), ta.typeFace);
		tv.setTypeface(font, Typeface.BOLD);	
		allTextStyles.clear();	
		System.gc();
		tv.setDrawingCacheEnabled(true);
		// The TextView is never attached, so it is measured with no size limit and laid out at its
		// natural size by hand before its drawing cache can hold the text.
		tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		tv.buildDrawingCache(true);
		Bitmap bm=FreeDraw.getBitmapFromView(tv);		
		tv.setDrawingCacheEnabled(false);
		if (!isEdit) {
			// The time of day becomes the key: at 14:03:07.250 the string is 140307250, which fits
			// in an int because the largest possible value is 235959999.
			String creationDate = new SimpleDateFormat("HHmmssSSS", Locale.US).format(new Date());
			int id = Integer.parseInt(creationDate);
	        TouchView view = new TouchView(this,bm,id, 1);
	        view.setStyle(this, Shared.EDIT_TEXT_TYPE);
			view.setText(Shared.text);
			view.setTextStyleIndex(Shared.styleIndex);
			view.setTextColor(Shared.color);
			mViewsArray.put(id, view);
	        layout.addView(view);
	        mCurrentView = id;
	        bringViewToFront();
		} else if (mViewsArray != null) {
			TouchView view = (TouchView) mViewsArray.get(mCurrentView);
			if (view != null) {
				view.setmImage(bm);
				view.setText(Shared.text);
				view.setTextStyleIndex(Shared.styleIndex);
				view.setTextColor(Shared.color);
				view.invalidate();
			}
		}
		// Refreshes the edit, delete and rotate buttons for the new overlay count.
		setButtonState();
    }
	/**
	 * Opens the text dialog; isEdit tells it whether the result replaces the current overlay or
	 * makes a new one.
	 */
	private void textView(boolean isEdit) {
		System.gc();
		TextDialog dialog = new TextDialog(this);
		dialog.setmStyle(this, Shared.EDIT_TEXT_TYPE);
		dialog.setIsEdit(isEdit);
		dialog.show();
	}
	/**
	 * Loads the current overlay's text, color and style into the shared fields so the dialog opens
	 * with them; nothing happens when no overlay is selected.
	 */
	private void modifyCurrentText() {
		if (mViewsArray != null) {
			TouchView view = (TouchView) mViewsArray
					.get(mCurrentView);
			if (view != null) {
				Shared.text = view.getText();
				Shared.color = view.getTextColor();
				Shared.styleIndex = view.getTextStyleIndex();
				textView(true);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collage_photos_tools_button:
			showLayout(true);
			break;
		case R.id.add_view_button:
			textView(false);
			break;
		case R.id.rotate_add_button:
			rotation(-3);
			break;
		case R.id.rotate_right_add_button:
			rotation(3);
			break;
		case R.id.edit_text_button:
			modifyCurrentText();
			break;

		}
	}
	/**
	 * Shows the tool bar, acting and refreshing the buttons only when it is hidden, or hides it.
	 */
	private void showLayout(boolean tool) {
		LinearLayout hsTool = (LinearLayout) findViewById(R.id.edit_tool_collage_photos);
		if(hsTool!=null){
			if (tool) {
				if (hsTool.getVisibility() == View.GONE) {
					hsTool.setVisibility(View.VISIBLE);
					hsTool.bringToFront();
					setButtonState();
				}
			} else hsTool.setVisibility(View.GONE);
		}
	}
	/**
	 * Greys out the edit, delete and both rotate buttons when no overlay exists and restores them
	 * otherwise; nothing changes if any of the four views is missing.
	 */
	private void setButtonState() {
		if (mViewsArray != null) {
			ImageButton editButton = (ImageButton) findViewById(R.id.edit_text_button);
			ImageButton deleteButton = (ImageButton) findViewById(R.id.delete_Button);
			ImageButton lRotateButton = (ImageButton) findViewById(R.id.rotate_add_button);
			ImageButton rRotateButton = (ImageButton) findViewById(R.id.rotate_right_add_button);
			if (editButton != null && deleteButton != null
					&& lRotateButton != null && rRotateButton != null) {
				if (mViewsArray.size() == 0) {
					Shared.setButtonDisabled(editButton,
							R.drawable.edit_text_disabled);
					Shared.setButtonDisabled(deleteButton,
							R.drawable.delete_disabled);
					Shared.setButtonDisabled(lRotateButton,
							R.drawable.l_rotate_disabled);
					Shared.setButtonDisabled(rRotateButton,
							R.drawable.r_rotate_disabled);
				} else {
					Shared.setButtonNormal(editButton, R.drawable.edit_text_normal);
					Shared.setButtonNormal(deleteButton, R.drawable.delete_normal);
					Shared.setButtonNormal(lRotateButton, R.drawable.l_rotate);
					Shared.setButtonNormal(rRotateButton, R.drawable.r_rotate);
				}
			}
		}
	}
	/**
	 * Applies the chosen filter position to the current overlay, if there is one.
	 */
	public void setColorFilter(int position){
		if(mViewsArray.size() > 0){
			TouchView view = (TouchView) mViewsArray
					.get(mCurrentView);
			if (view != null)
				view.chooseFilter(position);
		}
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
	/**
	 * Drops all overlays from the map without applying them and returns to Edit.
	 */
	private void skipChanges(){
		mViewsArray.clear();
		Intent intent = new Intent(EditTexts.this,Edit.class);
		startActivity(intent);
		finish();
		System.gc();
	}
	
	private void showSelectedImage()
	{
		System.gc();
		bitmapWidth=app.getBitmap().getWidth();
		bitmapHeight=app.getBitmap().getHeight();
		selectImage.setImageBitmap(app.getBitmap());
		Matrix m= new Matrix();
		// With a 1080-pixel-wide screen and a 2160x1440 bitmap, scaleFactor is 0.5; the scale is
		// about the bitmap centre, so imageX = (1080 - 2160)/2 = -540 moves that centre to x 540,
		// the screen centre.
		scaleFactor=(float)widthScreen/bitmapWidth;
		m.postScale(scaleFactor, scaleFactor, bitmapWidth/2, bitmapHeight/2);
		imageX=(widthScreen-bitmapWidth)/2;
		// Vertical centring uses the screen height less Shared.HEIGHT_PADDING_IN_PIXELS.
		imageY=(heightScreen-Shared.HEIGHT_PADDING_IN_PIXELS-bitmapHeight)/2;		
		m.postTranslate(imageX, imageY);
		selectImage.setImageMatrix(m);
		// The first overlay is created at once from the current shared text values.
		showTextViews(false);
		
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Resets the shared counter that the delete button decrements.
		Shared.numberOfPhotos = 0;
		if(layout!=null) layout.removeAllViews();
		releaseResouces();
		if(selectImage!=null) selectImage.setImageDrawable(null);
		if(app!=null) app=null;
		System.gc();
	}
	
	/**
	 * Recycles every overlay's bitmap and empties the map; onDestroy calls it after the views are
	 * off the layout.
	 */
	private void releaseResouces() {
		if (mViewsArray != null && mViewsArray.size() > 0) {
			for (Integer key : mViewsArray.keySet()) {
				TouchView view = (TouchView) mViewsArray.get(key);
				if (view != null) {
					view.recycleBitmap();
				}
			}
			mViewsArray.clear();
		}

	}
	/**
	 * Flattens the overlays into a new bitmap of the source size on a background thread, stores it
	 * with app.setBitmap and opens Edit; with no overlays it only skips.
	 */
	private void saveChanges()
	{
		if(!lock){
        lock=true;
        new Thread(new Runnable() {
        public void run(){
		Utils.freeMemory();
		if(mViewsArray.size()==0) skipChanges();
		else
		{
		// Render the original image and every text view onto a bitmap of the original size
		Bitmap bitmap = Bitmap.createBitmap((int) bitmapWidth,
				(int) bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		MyPaint myPaint= new MyPaint();
		// Scaling by 1/scaleFactor about the same centre and translating by -imageX, -imageY undo
		// the display matrix. Drawing the image with that matrix then lands it at 1:1, and overlay
		// bitmaps in screen coordinates map back onto bitmap pixels.
		canvas.scale(1/scaleFactor, 1/scaleFactor, bitmapWidth/2, bitmapHeight/2);		
		canvas.translate(-imageX, -imageY);		
		canvas.drawBitmap(app.getBitmap(),selectImage.getImageMatrix(), myPaint);
		Bitmap bm=null;
		// Overlays are drawn in the Hashtable's iteration order, not in creation order.
		for (Integer key : mViewsArray.keySet()) {
			TouchView view = (TouchView) mViewsArray.get(key);
			if (view != null && (bm=view.getBitmap(false))!=null) {
				canvas.drawBitmap(bm, 0,0, myPaint);
			}
		}
		if(bm!=null&&!bm.isRecycled()) bm.recycle();
		if(bitmap!=null){
			app.setBitmap(bitmap);
			bitmap.recycle();
			Intent intent = new Intent(EditTexts.this,Edit.class);
			startActivity(intent);
			finish();
		}
		// Reset only on the render path; the skip path finishes the activity instead.
		lock=false;
		}
        }
          }).start();
		}
	}
	/**
	 * Leaves directly when there are no overlays; otherwise asks whether to save, with yes
	 * rendering and no discarding.
	 */
	private void showAlert()
	{
		if(mViewsArray.size()==0) skipChanges();
		else
		 {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);				
				alert.setTitle(R.string.app_name);
				alert.setMessage(R.string.alert_to_save_changes);
				alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int id) {
				 	try {
						saveChanges();
					} catch (Exception e) {
						e.printStackTrace();
					}
				 }
				});
	            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int id) {
	            	dialog.cancel();
	            	skipChanges();	 
	             }
	            });
			 alert.show();
		   }
	}
	 /**
	  * Back goes through the same save prompt as the cancel button and is consumed.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		        showAlert();
		        return true;
		    }
		    return super.onKeyDown(keyCode, event);
		}

}
