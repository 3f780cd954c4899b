/*
 * Lets the user place face stickers over the bitmap held by the application object and then bakes
 * them into that bitmap. The background is scaled to the screen width in an ImageView, and face
 * images listed from the assets' face folder fill a horizontal gallery through Universal Image
 * Loader. Tapping a thumbnail decodes the asset into a new TouchView overlay. Each overlay is
 * stored in mViewsArray under a time-based id, and mCurrentView holds the id of the one the
 * toolbar buttons act on. On OK a background thread redraws the background and every overlay in
 * ascending zIndex into a bitmap of the original size, hands it to the application and returns to
 * Edit; every failure or cancel path also returns to Edit.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sileria.android.view.HorzListView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EditFaces extends Activity implements OnClickListener{
	RelativeLayout layout;
	/**
	 * Key in mViewsArray of the overlay the toolbar edits; the delete button sets it back to 0
	 * after removing that overlay.
	 */
	private int mCurrentView = 0;
	/**
	 * Screen-fit scale and offsets computed by showSelectedImage and reused by saveChanges to undo
	 * the on-screen transform.
	 */
	private float scaleFactor;
	private float imageX;
	private float imageY;
	private int heightScreen;
	private int widthScreen;
	private float bitmapWidth; 
	private float bitmapHeight;
	DisplayMetrics displayMetrics;
	ImageView selectImage;

	
	TheLikepics app;
	private ListviewAdapter adapter;
    /**
     * Gallery entries keyed by their list position, which is also the adapter position passed to
     * showFaceImage.
     */
    private Hashtable<Integer,Params> itemArray;
	private ImageLoader imageLoader = null;
	/**
	 * Set while a save is in progress so repeated OK taps do not start a second compositing
	 * thread.
	 */
	private boolean lock = false;
	/**
	 * Overlay TouchViews keyed by the id made in showFaceImage; every value is cast to TouchView
	 * wherever it is read.
	 */
	private Hashtable<Integer,View> mViewsArray;
	
	
	public EditFaces() {
		super();
		mViewsArray = new Hashtable<Integer,View>(1);
		itemArray = new Hashtable<Integer,Params>(1);
	}

	/**
	 * Sets up the shared ImageLoader singleton with three low-priority threads, a memory cache of
	 * about 1 MB holding one size per image, and MD5-named disk cache files.
	 */
	private void initVariablesForMemoryCache(){
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(1000000)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	
	/**
	 * Display options for gallery thumbnails: placeholder while loading, a fallback for an empty
	 * URI, memory and disk caching, and the given processor applied to each decoded image before
	 * it is cached.
	 */
	private DisplayImageOptions getLoaderOptions(BitmapProcessor bitmapProcessor){		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.empty)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.preProcessor(bitmapProcessor)
				.build();
		
		return options;		
	}
	/**
	 * Resizes every decoded thumbnail to exactly width by height, so aspect ratio is not kept.
	 */
	private BitmapProcessor getBitmapProcessor(final int width,final int height){
		return new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap bmp) {
				return Bitmap.createScaledBitmap(bmp, width, height, true);
			}
		};
	}
	
	/**
	 * Selects an overlay by id, hides the gallery panel and shows the edit toolbar.
	 */
	public void setmCurrentView(int mCurrentView){
		this.mCurrentView = mCurrentView;
		hideListview();
		showLayout(true);
	}
	
	/**
	 * Clears the selected flag on every overlay, then marks the current one and moves it to the
	 * top of its parent's child order; requestLayout makes the parent lay out again after that
	 * reorder.
	 */
	public void bringViewToFront(){
		for (Integer key : mViewsArray.keySet()) {
	        TouchView view = (TouchView)mViewsArray.get(key);
	        if(view != null) view.setmSelected(false);
	    }
	    TouchView view = (TouchView)mViewsArray.get(mCurrentView);
	    if(view != null){
	    	view.setmSelected(true);
		    view.bringToFront();
		    ViewParent parent = view.getParent();
		    if(parent != null){
		    	parent.requestLayout();
		    }
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_face);
		    
		try {
			app = (TheLikepics) getApplication();
			// Empty branch: only a present, unrecycled bitmap lets setup continue; otherwise the
			// user is sent back to Edit.
			if(app.getBitmap() != null && !app.getBitmap().isRecycled() ){
				
			}else {
				Toast.makeText(this, getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
				skipChanges();
				return;
			}
			
			Utils.freeMemory();
			
			selectImage = (ImageView)findViewById(R.id.Orig_Image);
			
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			heightScreen = displayMetrics.heightPixels;
			widthScreen = displayMetrics.widthPixels;
		
			layout = (RelativeLayout)findViewById(R.id.frame_layout);
			// New session starts stacking overlays from z-index 1 again.
			Shared.maxZIndex = 0;
		
		
			ImageButton cancelButton = (ImageButton)findViewById(R.id.cancel_Button);
			
			cancelButton.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
					showAlert();
				}
			});
		
			ImageButton okButton = (ImageButton)findViewById(R.id.ok_Button);
			okButton.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
					saveChanges();
				}
			});
			
			ImageButton deleteButton = (ImageButton)findViewById(R.id.delete_Button);
			deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	
					// Removes the current overlay from both the layout and the map; if
					// mCurrentView does not match any key, nothing is removed.
					if(mViewsArray.size() > 0){
						TouchView view = (TouchView)mViewsArray.get(mCurrentView);
						if(view != null && layout != null){
						   layout.removeView(view);
						   mViewsArray.remove(mCurrentView);
						   mCurrentView = 0;
						   Shared.numberOfPhotos--;
						}
					}
					// With no overlays left the edit toolbar is hidden.
					if(mViewsArray.size() == 0){
						showLayout(false);
					}					
				}
			});
			
			showSelectedImage();

			ImageButton menuButton = (ImageButton)findViewById(R.id.collage_photos_tools_button);
			menuButton.setOnClickListener(this);
			
			ImageButton hflipButton = (ImageButton)findViewById(R.id.h_flip_button);
			hflipButton.setOnClickListener(this);
			
			
			ImageButton zoomInButton = (ImageButton)findViewById(R.id.zoom_in_button);
			zoomInButton.setOnClickListener(this);
			
			ImageButton zoomOutButton = (ImageButton)findViewById(R.id.zoom_out_button);
			zoomOutButton.setOnClickListener(this);
			
			
			ImageButton arrowLeftButton = (ImageButton)findViewById(R.id.arrow_left_button);
			arrowLeftButton.setOnClickListener(this);
			
			ImageButton arrowRightButton = (ImageButton)findViewById(R.id.arrow_right_button);
			arrowRightButton.setOnClickListener(this);
			
			ImageButton arrowUpButton = (ImageButton)findViewById(R.id.arrow_up_button);
			arrowUpButton.setOnClickListener(this);
			
			ImageButton arrowDownButton = (ImageButton)findViewById(R.id.arrow_down_button);
			arrowDownButton.setOnClickListener(this);
			
			ImageButton leftButton = (ImageButton)findViewById(R.id.l_rotate_button);
			ImageButton rightButton = (ImageButton)findViewById(R.id.r_rotate_button);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			
			initVariablesForMemoryCache();			
			// Thumbnail size grows with screen density; for example 240 dpi gives 100+20 by 90+22,
			// i.e. 120 by 112.
			int[] params = calculateDimentionForScaling(100, 90, displayMetrics.densityDpi);
			// resetAdapter clears itemArray, so the size check below is true here and the
			// thumbnail list is always rebuilt.
			resetAdapter(getBitmapProcessor(params[0],params[1]));
			if(itemArray.size() == 0){
				buildFaceThumbnails();
			}
			
			HorzListView facesGallery = (HorzListView)findViewById(R.id.faces_gallery);
			facesGallery.setAdapter(adapter);
			facesGallery.setSpacing(7);
			facesGallery.setOnItemClickListener(new OnItemClickListener() {
				@Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {					
					showFaceImage(position);
				}
			});
					
			ImageButton showButton = (ImageButton)findViewById(R.id.show_Button);
			showButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout listPanel = (LinearLayout) findViewById(R.id.ll_lisview);
					// Brings back the gallery panel that hideListview made invisible.
					if(listPanel != null && listPanel.getVisibility() == View.INVISIBLE){
						listPanel.setVisibility(View.VISIBLE);
					}	
				}
			});
			
			showAds();
			
		} catch (Exception e) {
			Toast.makeText(this, ""+getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
			skipChanges();
		}
	}
	
	/**
	 * Fills itemArray from Shared.getImagePath for the face folder, keyed 0..n-1 with asset paths
	 * of the form FACE/name; a null list leaves it empty.
	 */
	private void buildFaceThumbnails(){
		ArrayList<String> thumbNails = Shared.getImagePath(EditFaces.this, Shared.FACE);
		if(thumbNails != null){
			for(int i = 0; i < thumbNails.size(); i++){
				Params param = new Params();
				param.key = i;
				param.path = Shared.FACE+"/"+thumbNails.get(i);
				itemArray.put(param.key,param);
			}
		}
		
	}
	
    /**
     * Adds a density step to the base size: 160 to 239 dpi adds 10 and 11, exactly 240 adds 20 and
     * 22, above 240 adds 30 and 33, below 160 keeps the base. For example 320 dpi turns 100 by 90
     * into 130 by 123.
     */
    private int[] calculateDimentionForScaling(int width, int height,int density){
		int newWidth = width;
		int newHeight = height;
		if(density >= 160 && density < 240){
			newWidth += 10;
			newHeight += 11;
		}
		else if(density == 240){
			newWidth += 20;
			newHeight += 22;
		}
		else if( density > 240){
			newWidth += 30;
			newHeight += 33;
		}
		return new int[] {newWidth,newHeight};
	}
	
	/**
	 * Stops pending loads, empties itemArray and builds a fresh adapter over that same map, so
	 * later additions to itemArray show in this adapter.
	 */
	private void resetAdapter(BitmapProcessor bitmapProcessor){
		imageLoader.stop();
		itemArray.clear();
		adapter = new ListviewAdapter(EditFaces.this, itemArray);
		adapter.setLoader(imageLoader);
		adapter.setOptions(getLoaderOptions(bitmapProcessor));
	}
	
	/**
	 * Decodes the tapped face asset and adds it as a new selected overlay; out-of-range positions
	 * and IO errors add nothing.
	 */
	private void showFaceImage(int position) {		
		Bitmap bitmap = null;
		System.gc();
		try {
			if(position >= 0 && position < itemArray.size()){
				InputStream ims = getAssets().open(itemArray.get(position).path);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inScaled false keeps the asset at its stored pixel size instead of scaling it
				// for screen density.
				options.inScaled = false;
				bitmap = BitmapFactory.decodeStream(ims,null, options);
				ims.close();
			}
		} catch (IOException e) {
			bitmap = null;
			e.printStackTrace();
		}
		
		if(bitmap != null){
	    	Random rnd = new Random();
	    	// Id is the time of day as HHmmssSSS plus 0 to 99; for 13:05:07.250 that gives
	    	// 130507250 to 130507349, and the largest value, 235959999 + 99, still fits in an int.
	    	int identification = Integer.parseInt(new SimpleDateFormat("HHmmssSSS",Locale.US).format(new Date()));
	    	identification += rnd.nextInt(100);
			TouchView ele = new TouchView(EditFaces.this,bitmap,identification,1);
			ele.setStyle(EditFaces.this, Shared.STICKER_TYPE);
		    mViewsArray.put(identification, ele);
		    layout.addView(ele);
		    mCurrentView = identification;	
		    // A view created with zIndex 0 gets the next global z-index, so the newest overlay is
		    // drawn last when saving.
		    if(ele.zIndex == 0){
		    	Shared.maxZIndex++;
		    	ele.zIndex = Shared.maxZIndex;
		    }
		    bringViewToFront();
			setButtonState();
		}
	}
	
	private void hideListview(){
		LinearLayout listPanel = (LinearLayout) findViewById(R.id.ll_lisview);
		if(listPanel != null && listPanel.getVisibility() == View.VISIBLE){
			listPanel.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The rotate, flip, zoom and move helpers below all act only on the overlay keyed by
	 * mCurrentView and do nothing when none matches.
	 */
	private void rotation(float degree){
		if(mViewsArray != null){
			TouchView ele = (TouchView)mViewsArray.get(mCurrentView);
			if( ele != null){
				ele.setRotateDegrees(degree);
			}	
		}
	}
	
	private void flip(){
		if(mViewsArray != null){
			TouchView ele = (TouchView)mViewsArray.get(mCurrentView);
			if(ele != null)
				ele.flipImage();
		}	
	}

	private void zoom(float zoomSize){
		if(mViewsArray != null){
			TouchView ele = (TouchView)mViewsArray.get(mCurrentView);
			if( ele != null){
				ele.setScaletor(zoomSize);
			}	
		}
	}
	
	private void moveX(float deltaX){
		if(mViewsArray != null){
			TouchView ele = (TouchView)mViewsArray.get(mCurrentView);
			if( ele != null){
				ele.moveX(deltaX);
			}	
		}
	}
	
	
	private void moveY(float deltaY){
		if(mViewsArray != null){
			TouchView ele = (TouchView)mViewsArray.get(mCurrentView);
			if( ele != null){
				ele.moveY(deltaY);
			}	
		}
	}

	@Override
	public void onClick(View v) {
		// Rotate steps are 3 degrees, zoom steps 0.1 and move steps 2, each passed as given to the
		// current TouchView.
		switch(v.getId()){
			case R.id.collage_photos_tools_button:
				showLayout(true);
				break;
			case R.id.h_flip_button:
				flip();
				break;
			case R.id.l_rotate_button:
				rotation(-3);
				break;
			case R.id.r_rotate_button:
				rotation(3);
				break;
			case R.id.zoom_in_button:
				zoom(0.1f);
				break;
			case R.id.zoom_out_button:
				zoom(-0.1f);
				break;
			case R.id.arrow_left_button:
				moveX(-2);
				break;
			case R.id.arrow_right_button:
				moveX(2);
				break;
			case R.id.arrow_up_button:
				moveY(-2);
				break;
			case R.id.arrow_down_button:
				moveY(2);
				break;
		}		
	}
	
	/**
	 * Showing acts only when the toolbar is GONE, so bringToFront and the button refresh run once
	 * per reveal; hiding always sets GONE.
	 */
	private void showLayout(boolean show){
		LinearLayout hsTool = (LinearLayout) findViewById(R.id.edit_tool_collage_photos);
		if(hsTool != null ){
			if(show){
				if(hsTool.getVisibility() == View.GONE){
					hsTool.setVisibility(View.VISIBLE);
					hsTool.bringToFront();
					setButtonState();
				}
			}else {
				hsTool.setVisibility(View.GONE);
			}			
		}
	}
	
	/**
	 * Gives the ten edit buttons their disabled drawables when there are no overlays and their
	 * normal ones otherwise; it changes nothing if any of the buttons is missing from the layout.
	 */
	private void setButtonState(){
		if(mViewsArray == null) return;
		ImageButton rotateRightButton = (ImageButton) findViewById(R.id.r_rotate_button);
		ImageButton rotateLeftButton = (ImageButton) findViewById(R.id.l_rotate_button);
		ImageButton deleteButton = (ImageButton) findViewById(R.id.delete_Button);
		ImageButton flipButton = (ImageButton) findViewById(R.id.h_flip_button);
		ImageButton zoomInButton = (ImageButton) findViewById(R.id.zoom_in_button);
		ImageButton zoomOutButton = (ImageButton) findViewById(R.id.zoom_out_button);
		ImageButton arrowLeftButton = (ImageButton) findViewById(R.id.arrow_left_button);
		ImageButton arrowRightButton = (ImageButton) findViewById(R.id.arrow_right_button);
		ImageButton arrowUpButton = (ImageButton) findViewById(R.id.arrow_up_button);
		ImageButton arrowDownButton = (ImageButton) findViewById(R.id.arrow_down_button);
		
		if(rotateRightButton != null && deleteButton != null && 
			rotateLeftButton != null && flipButton != null &&
			zoomInButton != null && zoomOutButton != null &&
			arrowLeftButton != null && arrowRightButton != null &&
			arrowUpButton != null && arrowDownButton != null){
			if(mViewsArray.size() == 0){
				Shared.setButtonDisabled(rotateRightButton,R.drawable.r_rotate_disabled);
				Shared.setButtonDisabled(deleteButton,R.drawable.delete_disabled);
				Shared.setButtonDisabled(rotateLeftButton,R.drawable.l_rotate_disabled);
				Shared.setButtonDisabled(flipButton,R.drawable.h_flip_disabled);
				Shared.setButtonDisabled(zoomInButton,R.drawable.zoom_in_disabled);
				Shared.setButtonDisabled(zoomOutButton,R.drawable.zoom_out_disabled);
				Shared.setButtonDisabled(arrowLeftButton,R.drawable.arrow_left_disabled);
				Shared.setButtonDisabled(arrowRightButton,R.drawable.arrow_right_disabled);
				Shared.setButtonDisabled(arrowUpButton,R.drawable.arrow_up_disabled);
				Shared.setButtonDisabled(arrowDownButton,R.drawable.arrow_down_disabled);
			
			} else {
				Shared.setButtonNormal(rotateRightButton, R.drawable.r_rotate);
				Shared.setButtonNormal(deleteButton, R.drawable.delete_normal);
				Shared.setButtonNormal(rotateLeftButton, R.drawable.l_rotate);
				Shared.setButtonNormal(flipButton, R.drawable.h_flip);
				Shared.setButtonNormal(zoomInButton, R.drawable.zoom_in_normal);
				Shared.setButtonNormal(zoomOutButton, R.drawable.zoom_out_normal);
				Shared.setButtonNormal(arrowLeftButton, R.drawable.arrow_left_normal);
				Shared.setButtonNormal(arrowRightButton, R.drawable.arrow_right_normal);
				Shared.setButtonNormal(arrowUpButton, R.drawable.arrow_up_normal);
				Shared.setButtonNormal(arrowDownButton, R.drawable.arrow_down_normal);
			} 	
		}
	}
	
	/**
	 * Passes a filter index to the current overlay, if there is one.
	 */
	public void setColorFilter(int position){
    	if(mViewsArray.size() > 0){
    		TouchView ele =  (TouchView)mViewsArray.get(mCurrentView);
    		if (ele != null)
        		ele.chooseFilter(position);
    	}	
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop(){
		super.onStop();		
		System.gc();
	}
	
	/**
	 * Discards overlays and goes back to the Edit screen, finishing this one.
	 */
	private void skipChanges(){
		
		mViewsArray.clear();
		Intent intent = new Intent(EditFaces.this,Edit.class);
		startActivity(intent);
		finish();
		System.gc();
	}
	
	/**
	 * Fits the background to the screen width: for a 1080 px wide screen and a 540 by 720 bitmap,
	 * scaleFactor is 2 about the bitmap centre and imageX is (1080 - 540) / 2 = 270, while imageY
	 * centres the bitmap in the screen height minus Shared.HEIGHT_PADDING_IN_PIXELS.
	 */
	private void showSelectedImage(){
		System.gc();
		
		bitmapWidth = app.getBitmap().getWidth();
		bitmapHeight = app.getBitmap().getHeight();
		selectImage.setImageBitmap(app.getBitmap());
		Matrix matrix = new Matrix();
		
		scaleFactor = ((float) widthScreen / bitmapWidth);
		matrix.postScale(scaleFactor, scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
		imageX = (widthScreen - bitmapWidth) / 2;
		imageY = (heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS - bitmapHeight) / 2;
		matrix.postTranslate(imageX, imageY);
		
		selectImage.setImageMatrix(matrix);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		Shared.numberOfPhotos = 0;
		if(layout != null) layout.removeAllViews();
		releaseResouces();
		if(imageLoader != null) imageLoader.stop();
		if(selectImage != null) selectImage.setImageDrawable(null);		
		Utils.freeMemory();
		System.gc();
	}
	
	/**
	 * Recycles each overlay's bitmap, then empties the map.
	 */
	private void releaseResouces(){
		if(mViewsArray != null && mViewsArray.size() > 0){
			for(Integer key : mViewsArray.keySet()){
				TouchView ele = (TouchView)mViewsArray.get(key);
				if(ele != null)
					ele.recycleBitmap();
			}
			mViewsArray.clear();
		}
	}
	
	/**
	 * Composites off the UI thread; with no overlays it behaves like a cancel and returns to Edit
	 * unchanged.
	 */
	private void saveChanges(){
		if(lock) return;
		lock = true;
		
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				Utils.freeMemory();
				if(mViewsArray.size() != 0){
					// Output keeps the original bitmap's size, not the screen size.
					Bitmap resultingImage = Bitmap.createBitmap((int)bitmapWidth, (int)bitmapHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(resultingImage);
					MyPaint paint = new MyPaint();
					
					// This scale and translate invert the image matrix set in showSelectedImage,
					// so the background drawn with that matrix lands 1:1 on the new bitmap, and
					// overlays drawn at 0,0 in screen space map into the same bitmap coordinates.
					canvas.scale(1 / scaleFactor, 1 / scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
					canvas.translate(-imageX, -imageY);				
					canvas.drawBitmap(app.getBitmap(), selectImage.getImageMatrix(), paint);
					
					Bitmap bm = null;
					// Walks z-indices from lowest to highest and draws every overlay holding each
					// value, so higher z ends up on top.
					List<Integer> arrayZIndex = sortTouchViewByZIndex(mViewsArray);
					for(Integer index : arrayZIndex){
						for(Integer key : mViewsArray.keySet()){
							TouchView ele = (TouchView)mViewsArray.get(key);
							if(ele != null && index == ele.zIndex){
								bm = ele.getBitmap(false);
								if(bm != null){
									canvas.drawBitmap(bm, 0, 0, paint);
								}								
							}
						}
					}
					
					if(bm != null && !bm.isRecycled()){
						bm.recycle();
					}
					
					if(resultingImage != null){
						app.setBitmap(resultingImage);
						resultingImage.recycle();
						Intent intent = new Intent(EditFaces.this,Edit.class);
						startActivity(intent);
						finish();
					}
					
					lock = false;
				}else {
					skipChanges();
				}
			}
		});
		t.start();
	}
	/**
	 * Returns the zIndex of each non-null view in ascending order; equal values are kept, one
	 * entry per view.
	 */
	public static List<Integer> sortTouchViewByZIndex(Hashtable<Integer,View> mViewsHash){
		List<Integer> arrayZIndex = new ArrayList<Integer>(1);
		for (Integer key : mViewsHash.keySet()) {
	        TouchView ele = (TouchView)mViewsHash.get(key);
	        if(ele != null){
	        	arrayZIndex.add(ele.zIndex);
	        }
		}
		Collections.sort(arrayZIndex);
		return arrayZIndex;
	}
	
	/**
	 * With no overlays it leaves at once; otherwise Yes saves the stickers into the image and No
	 * discards them.
	 */
	private void showAlert(){
		AlertDialog.Builder alert;
		if(mViewsArray.size() == 0){
			skipChanges();
		}else {
			alert = new AlertDialog.Builder(this);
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
			alert.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					skipChanges();
				}
			});
			
			alert.show();
		}
	}
	
	/**
	 * Back is consumed and routed through the save-or-discard prompt instead of closing the
	 * activity directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlert();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showAds(){
		
	}
	
	public void displayInterstitial() {
		
	}
}
