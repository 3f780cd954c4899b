/*
 * Lets the user put an image inside a picture-in-picture frame and save the result. The image
 * comes from the URI held by the application object and is shown in a touch view. A strip of
 * thumbnails lists the PiP overlay assets. Tapping a thumbnail draws a border around it, shows it
 * as a frame, builds a PiP layer once from a snapshot of the main view, and moves the main view to
 * a style read from two resource string arrays. OK composes the layers into one bitmap, saves it
 * and opens Results; cancel and back ask first, then return to Welcome. The shared flag `lock`
 * keeps a new selection or save from starting while one is in progress.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sileria.android.view.HorzListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

public class Main extends Activity{
	
	/**
	 * Holds the loaded bitmap; created in LoadImageTask.onPostExecute and stays null if loading
	 * fails.
	 */
	private TouchView mainView;
	private RelativeLayout layoutContainer;
	/**
	 * Bordered overlay for the current thumbnail; removeFrameViewOnContainer discards it before
	 * each new selection.
	 */
	private FrameView frameView;
	/**
	 * Built only on the first styled selection; once it is non-null, later selections only restyle
	 * it and initParamsForPIPborder skips decoding the border bitmaps.
	 */
	private FrameView pipView;
	private Uri selectedUri;
	private Shared shared;
	private DisplayMetrics displayMetrics;
	private int widthScreen;
	private int heightScreen;
	private Borders border;
	private ProgressDialog dialog;
	/**
	 * Set only in onStart, for extra-large screens; it switches which screen size acts as width in
	 * every position calculation.
	 */
	private boolean isLandscape = false;
	private TheLikepics app;
	private ImageLoader imageLoader = null;
	private ListviewAdapter adapter;
	private String currentImagePath;
	/**
	 * -1 means nothing is chosen yet, so a first tap at position 0 is not ignored as a repeat.
	 */
	private int selectedItem = -1;
	/**
	 * Maps a list position to the asset path of that thumbnail. It is handed to the adapter in
	 * resetAdapter before buildAllPIPThumbnails fills it.
	 */
	private Hashtable<Integer, Params> itemHash = new Hashtable<Integer, Params>(1);
	/**
	 * Maps an overlay file name to its encoded style string, read from the pip_info resource
	 * arrays.
	 */
	private Hashtable<String,String> PiPHash = new Hashtable<String,String>(1);
	/**
	 * True while a selection's PiP layer is being built or a save runs; showPiP and saveChanges
	 * return early while it is set.
	 */
	private boolean lock = false;
	private Bitmap bitmapItem = null;
	/**
	 * The three ids let findViewById check whether a view is already in the container, so it is
	 * not added twice.
	 */
	private final int FRAME_ID = 1234;
	private final int PIP_CUSTOM_ID = 91011;
	private final int MAIN_VIEW_ID = 10215;
	
	/**
	 * Must run before resetAdapter, which calls stop() on imageLoader.
	 */
	protected void initVariablesForMemoryCache(){
		// Universal Image Loader, initialization
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCacheSize(1500000)
                .denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }
	
	/**
	 * The pre-processor runs before caching, so thumbnails are cached at their scaled size.
	 */
	protected DisplayImageOptions getLoaderOptions(BitmapProcessor bitmapProcessor){
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .preProcessor(bitmapProcessor)
                .build();
        return options;
    }

	protected BitmapProcessor getBitmapProcessor(final int width, final int height){
        return new BitmapProcessor(){
            @Override
            public Bitmap process(Bitmap bmp) {
                // Stretches each thumbnail to exactly width by height; the aspect ratio is not
                // kept.
                return Bitmap.createScaledBitmap(bmp, width, height, true);
            }
        };
    }
	
	/**
	 * Keys are positions from 0 in list order, and each path is the PIP_STRING folder plus the
	 * file name. For example, [a.png, b.png] gives 0 → folder/a.png and 1 → folder/b.png. A null
	 * list leaves the table empty.
	 */
	private void buildAllPIPThumbnails(){
		ArrayList<String> list = Shared.getImagePath(this, Shared.PIP_STRING);
		if(list == null){
			return;
		}
		Params params;
		for (int i = 0; i < list.size(); i++) {
			params = new Params();
			params.key = i;
			params.path = Shared.PIP_STRING + "/" + list.get(i);
			itemHash.put(params.key, params);
		}
	}
	
	private void getPIPInfo(){
		// Loads only when the table is empty, so repeated calls keep the first load; clearPiPInfo
		// empties it in onDestroy.
		if(PiPHash == null || PiPHash.size() > 0){
			return;
		}
		String[] keys = this.getResources().getStringArray(R.array.pip_info_key);
		String[] values = this.getResources().getStringArray(R.array.pip_info_value);
		// Entries in the longer array that have no partner are ignored.
		int length = Math.min(keys.length, values.length);
		for (int i=0; i < length; i++) {
			PiPHash.put(keys[i], values[i]);
		}
	}
	
	private void clearPiPInfo(){
		if(PiPHash != null){
			PiPHash.clear();
		}
	}
	
	private void resetAdapter(BitmapProcessor bp){
        // ListRow adapter, stop loading images before a new one created, re-init the loader options
		imageLoader.stop();
		adapter = new ListviewAdapter(this, itemHash);			
		adapter.setLoader(imageLoader);
		adapter.setOptions(this.getLoaderOptions(bp));
    }
	
	private StoreParams getPIPStyle(String path){
		StoreParams style = null;
		// The lookup key is the file name after the last slash, so the folder prefix added in
		// buildAllPIPThumbnails does not matter.
		String key = path.substring(path.lastIndexOf("/")+1, path.length());
		if(PiPHash != null && PiPHash.size() > 0){
			String value = PiPHash.get(key);
			if(value != null){
				style = new StoreParams();
				// Fields are separated by "_" and points are written "XxY". "0_300x310_150" gives
				// type 0, center (300,310), radius 150. Type 1 adds top-left and bottom-right
				// points, and type 2 keeps the whole string. Any other type, a missing key or an
				// empty table returns null. A malformed value throws from parseInt or the array
				// indexing.
				String[] values = value.split("_");
				style.type = Integer.parseInt(values[0]);
				String[] cPoint = values[1].split("x");
				style.cx = Integer.parseInt(cPoint[0]);
				style.cy = Integer.parseInt(cPoint[1]);
				switch (style.type) {
					case 0:
						style.radius = Integer.parseInt(values[2]);
						break;
					case 1:
						String[] tlPoint = values[2].split("x");
						style.left = Integer.parseInt(tlPoint[0]);
						style.top = Integer.parseInt(tlPoint[1]);
						String[] brPoint = values[3].split("x");
						style.right = Integer.parseInt(brPoint[0]);
						style.bottom = Integer.parseInt(brPoint[1]);						
						break;
					case 2:
						style.pathConfig = value;
						break;
	
					default:
						style = null;
						break;
				}
			}
		}
		return style;
	}
	
	// enlarges the thumbnail size according to the screen density
	private int[] calculateDimentionForScaling(int width, int height, int dpi){
		// Densities from medium up to but not including high add 10/11, exactly high adds 20/22,
		// and anything above high adds 30/33. Lower densities are returned unchanged. For example,
		// 60x60 at high density becomes 80x82.
		if(dpi >= DisplayMetrics.DENSITY_MEDIUM && dpi < DisplayMetrics.DENSITY_HIGH){
			width += 10;
			height += 11;
		}
		
		else if(dpi == DisplayMetrics.DENSITY_HIGH){
			width += 20;
			height += 22;
		}
		
		else if(dpi > DisplayMetrics.DENSITY_HIGH){
			width += 30;
			height += 33;
		}
		
		return new int[]{width, height};
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		app = (TheLikepics) getApplication();
		if(app != null){
			selectedUri = app.getMyUri();
			layoutContainer = (RelativeLayout) findViewById(R.id.frame_layout);
			shared = new Shared();
			displayMetrics = new DisplayMetrics();
			border = new Borders(Main.this);
			border.setIsPiPFeature(true);
			initDialog();
			this.getPIPInfo();
			
			// The screen size has to be known before showSelectedImage, because LoadImageTask
			// centers the image with it.
			Main.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			heightScreen = displayMetrics.heightPixels;
			widthScreen = displayMetrics.widthPixels;
			
			showSelectedImage();
			
			this.initVariablesForMemoryCache();
			// The thumbnail base size of 60x60 is adjusted for density, then used by the processor
			// that scales every thumbnail.
			int[] beforeScalingSize = this.calculateDimentionForScaling(60, 60, displayMetrics.densityDpi);
			this.resetAdapter(this.getBitmapProcessor(beforeScalingSize[0], beforeScalingSize[1]));
			this.buildAllPIPThumbnails();
			
			HorzListView hListView  = (HorzListView) Main.this.findViewById(R.id.faces_gallery);
			hListView.setAdapter(adapter);
			hListView.setSpacing(7);
			
			hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		          // The adapter position is the itemHash key, so it selects the matching asset.
		          @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		        	  showPiP(position);
		          }
		    });
			
			ImageButton showButton = (ImageButton) Main.this.findViewById(R.id.show_Button);
			
			showButton.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Toggles the thumbnail strip between shown and gone.
					LinearLayout ll = (LinearLayout) Main.this.findViewById(R.id.ll_lisview);
					if(ll != null){
						if(ll.getVisibility() == View.GONE){
							ll.setVisibility(View.VISIBLE);
						}else{
							ll.setVisibility(View.GONE);
						}						
					}						
				}
			});
			
			ImageButton cancelButton = (ImageButton) Main.this.findViewById(R.id.cancel_Button);
			
			cancelButton.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					showAlert();	
				}
			});
			
			ImageButton okButton = (ImageButton) Main.this.findViewById(R.id.ok_Button);
			
			okButton.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					saveChanges();
				}
			});
		}
	}
	
	private void showSelectedImage(){			
		try {
			ImageOnDevice iod = new ImageOnDevice(Main.this);
			// Below KitKat only getPath is used. From KitKat on, getImagePath is tried first and
			// getPath is the fallback when it gives null or empty. Any exception leaves an empty
			// path, and loading still goes ahead with the URI.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
				currentImagePath = iod.getPath(selectedUri);			
			}else{
				currentImagePath = iod.getImagePath(selectedUri);
				if(currentImagePath == null || currentImagePath.isEmpty()){
					currentImagePath = iod.getPath(selectedUri);			
				}
			}
			
		} catch (Exception e) {
			currentImagePath = "";
		}
		new LoadImageTask().execute();
	}
	
	/**
	 * Decodes the selected image off the UI thread behind the progress dialog, then centers it in
	 * a new touch view.
	 */
	class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
	    protected void onPreExecute() {
	       super.onPreExecute();
	       showCustomDialog(R.string.downloading);
	    }
	    
		@Override
	    protected Bitmap doInBackground(Void... params) {	    	
			ImageOnDevice iod = new ImageOnDevice(Main.this);
			return iod.processPiPBitmap(Main.this, selectedUri, currentImagePath, app.getFlag());
	    }
	    
		@Override
	    protected void onPostExecute(Bitmap result) {
	       dismissCustomDialog();
	       if(result != null){
	    	   int bitmapWidth = result.getWidth();
		       int bitmapHeight = result.getHeight();
		       float left;
		       float top;
		       // The image is centered in the screen area minus the bottom padding. For example, a
		       // width of 720 and a bitmap of 600 give left = 60. In landscape the two stored
		       // screen sizes swap roles.
		       if(!isLandscape){
		    	   left = (widthScreen - bitmapWidth)/2.0f;
		    	   top = (heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS - bitmapHeight)/2.0f;
		       }		    		
		       else{
		    	   left = (heightScreen - bitmapWidth)/2.0f;
		    	   top = (widthScreen - Shared.HEIGHT_PADDING_IN_PIXELS - bitmapHeight)/2.0f;
		       }
		       
		       mainView = new TouchView(Main.this, result, MAIN_VIEW_ID, 1.0f);
		       mainView.setStyle(Main.this, Shared.PIP_TYPE);
		       mainView.setmPosX(left);
		       mainView.setmPosY(top);
		       layoutContainer.addView(mainView);
	       }else{
	    	   // A failed load shows a message and leaves for Welcome, so mainView is never left
	    	   // null on this screen.
	    	   Toast.makeText(Main.this, ""+ Main.this.getString(R.string.could_not_load), Toast.LENGTH_SHORT).show();
	    	   skipChanges();
	       }
	    	   
	    }	     
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Extra-large screens are forced to landscape, and the flag is recorded for the position
		// math.
		if(Shared.getScreenSize(this) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			Main.this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isLandscape = true;
		}			
	}
	
	private void showPiP(int position) {
		// Tapping the current item again, or tapping while a selection or save is running, does
		// nothing.
		if(selectedItem == position || lock){
			return;
		}
		selectedItem = position;
		if(itemHash != null){
			Params params = itemHash.get(selectedItem);
			if(params != null){
				// only init once
				this.initParamsForPIPborder();
				// The previous frame is removed and its bitmaps recycled before the next asset is
				// loaded.
				this.removeFrameViewOnContainer();
				Utils.freeMemory();
				bitmapItem = shared.getBitmapFromAssets(this,params.path);				
				if(bitmapItem != null){
					StoreParams ps = getPIPStyle(params.path);
					// The lock is taken only when the asset has a style entry. An asset without
					// one shows nothing and leaves the lock clear.
					if(ps != null){
						lock = true;
						// border adjustment
						bitmapItem = border.drawPIPborder(bitmapItem);	
						this.addFrameViewToContainer(bitmapItem);						
						this.addCustomViewToContainer(ps);					
					}	
				}
			}
		}
	}
	
	private void initParamsForPIPborder(){	
		// inScaled = false decodes the corner and repeat drawables at their raw pixel size instead
		// of scaling them for screen density.
		if(pipView == null){
			// only init once
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inScaled = false;
			Bitmap br_corner_bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.corner, options);
			Bitmap line_bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.repeat, options);
			if(border != null){
				border.setmBitmapFrameCorner(br_corner_bmp);
				border.setmBitmapFrameLine(line_bmp);
			}
		}						
	}
	
	private void removeFrameViewOnContainer(){
		if(frameView != null){
			layoutContainer.removeView(frameView);
			frameView.recycleAllBitmaps();
			// Nulling the field makes addFrameViewToContainer create a fresh view.
			frameView = null;
		}
	}
	
	private void addFrameViewToContainer(Bitmap frameBmp){
		if(frameView == null){
			frameView = new FrameView(this);
			frameView.setId(FRAME_ID);
		}					
		frameView.setmBitmap(frameBmp);
		// setPositions works out the scale and size that the main view's layout below depends on.
		frameView.setPositions(widthScreen, heightScreen, isLandscape);
		frameView.invalidate();
		float scale = frameView.getmScaleFactor();
		int mWidth = frameView.getmWidth();
		int mHeight = frameView.getmHeight();
		if(layoutContainer.findViewById(FRAME_ID) == null){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if(layoutParams != null){
				frameView.setLayoutParams(layoutParams);
				layoutContainer.addView(frameView);
			}
		}
		if(mainView != null){
			// the main view fits inside the scaled frame, minus 6 pixels
			int containerWidth = (int) (mWidth * scale) - 6;
			int containerHeight= (int) (mHeight * scale) - 6;
			RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
			containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mainView.setLayoutParams(containerParams);
		}		
		
	}
	
	private void addCustomViewToContainer(final StoreParams ps){				
		// The first selection builds pipView in the background from a snapshot of the main view,
		// masking the main view meanwhile. Later selections only apply the new style.
		if(pipView == null){		
			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>(){
				private float frameScale = 1.0f;
				@Override
			    protected void onPreExecute() {
			       super.onPreExecute();									     
			       mainView.setMask(true);
			       showCustomDialog(R.string.please_wait);
			    }
			    
				@Override
				protected Void doInBackground(Void... params) {									
					if(frameView != null){
						frameScale = frameView.getmScaleFactor();
					}
					pipView = new FrameView(Main.this);
					pipView.setId(PIP_CUSTOM_ID);

					// The square snapshot of the current main view becomes the PiP layer's blurred
					// bitmap.
					bitmapItem = mainView.getBitmapForPIP(Shared.PIP_WIDTH, Shared.PIP_WIDTH);
					pipView.setBlurBitmap(bitmapItem);	
					pipView.setDimensionBitmap(Shared.PIP_WIDTH, Shared.PIP_WIDTH);
					pipView.setmScaleFactor(frameScale);
					pipView.setPIPPositions(widthScreen, heightScreen, isLandscape);
					return null;
				}
				@Override
		        protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					if(layoutContainer.findViewById(PIP_CUSTOM_ID) == null){
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						if(layoutParams != null && pipView != null){
							pipView.setLayoutParams(layoutParams);
							layoutContainer.addView(pipView);
						}
					}
					if(mainView != null){
						// square container of the scaled 626 size, minus 24 pixels
						int containerSize = (int) (Shared.PIP_WIDTH * frameScale) - 24;
						RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(containerSize, containerSize);
						containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
						// scale factor so that the main view fits inside the container
						float containerScale = (float)(containerSize)/(float)(mainView.getmWidth());
						float heightScale = (float)(containerSize)/(float)(mainView.getmHeight());
						mainView.setmScaleFactor(heightScale < containerScale? heightScale: containerScale);
						mainView.setLayoutParams(containerParams);
						mainView.setMask(false);
						mainView.invalidate();
					}
					// Applying the style also releases the lock taken in showPiP.
					previewPIPStyle(ps);	
					dismissCustomDialog();
					showAds();
				}				
			};
			asyncTask.execute();
		}else{
			previewPIPStyle(ps);
		}
	}
	
	/**
	 * A single non-cancelable dialog is reused by every task. showCustomDialog does nothing while
	 * it is showing, so overlapping tasks keep the first message.
	 */
	private void initDialog(){	
		if(dialog == null){
			dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
		}		
	}
	
	public void showCustomDialog(int resourceId){
		if(dialog != null && !dialog.isShowing()){
			dialog.setMessage(getString(resourceId));
			dialog.show();
		}		
	}
	
	public void dismissCustomDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	private void previewPIPStyle(StoreParams ps){
		// Needs pipView to be non-null, because its scale is read first.
		float pipScale = pipView.getmScaleFactor();
		if(frameView != null){
			frameView.bringToFront();
		}
		
		if(mainView != null){
			// The main view's center is placed on the style center scaled by the PiP scale. For
			// example, cx 300 at scale 1.5 gives 450, so a view 400 wide gets posX 250.
			float elementOffsetX = ps.cx * pipScale;
			float elementOffsetY = ps.cy * pipScale;
			
			float newPosX = elementOffsetX - mainView.getmWidth() / 2.0f;
			float newPosY = elementOffsetY - mainView.getmHeight() / 2.0f;
			
			mainView.setmPosX(newPosX);
			mainView.setmPosY(newPosY);
			mainView.invalidate();
		}
		if(pipView != null){
			pipView.selectPIPStyle(ps);
			pipView.invalidate();
		}
		// Ends the selection started in showPiP, so new taps are accepted again.
		lock = false;		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Loader work is stopped and the style table emptied before the views are removed and
        // their bitmaps recycled.
        if(imageLoader != null){
        	imageLoader.stop();
        }
        this.clearPiPInfo();
        if(border != null){
			border.resetAndRecycleAllFrameObjects();
			border = null;
		}
        this.removeFrameViewOnContainer();
        this.removeCustomViewOnContainer();
        this.clearMainBitmap();
	}
	
	private void removeCustomViewOnContainer(){
		if(pipView != null){
			layoutContainer.removeView(pipView);
			pipView.recycleAllBitmaps();
			pipView = null;
		}
	}
	
	private void clearMainBitmap(){
		if(layoutContainer != null && mainView != null){
			layoutContainer.removeView(mainView);
			mainView.recycleBitmap();
		}
	}
	
	private void showAlert(){
		// With nothing chosen, the screen closes at once; otherwise the user is asked whether to
		// save.
		if(pipView == null && frameView == null){
			skipChanges();
		}else{
			final android.app.AlertDialog.Builder alert = new AlertDialog.Builder(Main.this); 
		    alert.setTitle(R.string.app_name);
		    alert.setMessage(R.string.alert_to_save_changes);		    
		    alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	try {
		        		saveChanges();
					} catch (Exception e) {
						e.printStackTrace();
					}  
		        } 
		   });   
		   alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int whichButton) {  
		        	dialog.cancel();
		        	skipChanges();  
		        }  
		   });
		   alert.show();
		}
	}
	
	private void saveChanges(){
		// The lock stops a second save while one is running.
		if(!lock){
			// Saving needs all three views to exist; otherwise the call does nothing and the lock
			// stays clear.
			if(frameView != null){
				if(pipView != null && mainView != null){
					lock = true;
					// The PiP background bitmap is recycled before composing.
					pipView.recycleBackgroundBitmap();
					this.saveBitmapToFile();
				}
			}			
		}		
	}
	
	private void saveBitmapToFile(){
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>(){
			@Override
		    protected void onPreExecute() {
		       super.onPreExecute();
		       showCustomDialog(R.string.please_wait);
		    }
		    
			@Override
			@SuppressLint("SimpleDateFormat")
			protected Void doInBackground(Void... params) {	
				// The name holds the current date and time to the second, so two saves in the same
				// second get the same name.
				final String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString();
				System.gc();
				// Composes and saves off the UI thread, then opens Results with the saved path
				// under "IMAGE_DATA". onPostExecute clears the lock and closes this screen.
				Bitmap bmp = getFinalPIP(frameView, pipView, isLandscape);
				String path = Edit.saveImage(bmp, fileName, getContentResolver());
				Intent intent = new Intent(Main.this, Results.class);
				intent.putExtra("IMAGE_DATA", path);
				startActivity(intent);
				System.gc();
				return null;
			}
			@Override
	        protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				lock = false;
				dismissCustomDialog();
				finish();
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Combines the main image, the PiP layer and the frame into one bitmap.
	 */
	public Bitmap getFinalPIP(FrameView frameView, FrameView PiP, boolean isLandscape){
		MyPaint paint = new MyPaint();
		// The output is always a 632x632 bitmap on white, whatever the screen size.
		final int frameWidth = 632;
		Bitmap result = Bitmap.createBitmap(frameWidth, frameWidth, Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(result);
		tempCanvas.drawColor(Color.WHITE);	
		
		float frameScale = frameView.getmScaleFactor();
		float mWidth = frameView.getmWidth();
		float mHeight = frameView.getmHeight();				
		
		// Scales by the inverse of the frame scale about the frame center, then shifts by minus
		// the frame position. This maps screen-placed layers into the frame's own unscaled
		// coordinates.
		tempCanvas.scale(1/frameScale, 1/frameScale,mWidth/2, mHeight/2);
		tempCanvas.translate(-frameView.getmPosX(), -frameView.getmPosY());
		tempCanvas.save();	
		
		Matrix currentMatrix = new Matrix();
		// scale first to prevent both position and rotating pixel
		currentMatrix.postScale(mainView.getmScaleFactor(), mainView.getmScaleFactor(),mainView.getmWidth()/2.0f, mainView.getmHeight()/2.0f);
		// rotate second for the un-resize rotated rectangle pixel
		currentMatrix.postRotate(mainView.getmRotateDegree(),mainView.getmWidth()/2.0f, mainView.getmHeight()/2.0f);
		// translate last
		if(!isLandscape){
			// Adds the offset of a scaled frame centered on the screen, plus 12 pixels. Landscape
			// treats the larger screen side as width and adds no 12 to y.
			currentMatrix.postTranslate(mainView.getmPosX() + (widthScreen - mWidth*frameScale)/2 + 12, mainView.getmPosY() + (heightScreen - mHeight*frameScale)/2 + 12);
		}else{
			currentMatrix.postTranslate(mainView.getmPosX() + (Math.max(widthScreen,heightScreen) - mWidth*frameScale)/2 + 12, mainView.getmPosY() + (Math.min(widthScreen,heightScreen) - mHeight*frameScale)/2);
		}
		
		// 1st layer
		tempCanvas.drawBitmap(mainView.getmImage(), currentMatrix, paint);
		// Restoring undoes only the save above, so the inverse frame transform set before that
		// save stays in effect for the layers that follow.
		tempCanvas.restore();
		tempCanvas.save();
		// 2nd layer
		Matrix matrix = new Matrix();	
		// The PiP layer is drawn at its own position and scale inside a save/restore pair, so
		// these steps do not affect the frame layer.
		tempCanvas.translate(PiP.getmPosX(), PiP.getmPosY());
		tempCanvas.scale(PiP.getmScaleFactor(),PiP.getmScaleFactor(), PiP.getmWidth()/2.0f, PiP.getmHeight()/2.0f);
		tempCanvas.drawBitmap(PiP.getmBitmap(), matrix, paint);	
		tempCanvas.restore();

		
		matrix = new Matrix();
		// Translating by the frame position cancels the earlier negative shift, and the frame is
		// drawn last so it covers both lower layers.
		tempCanvas.translate(frameView.getmPosX(), frameView.getmPosY());
		tempCanvas.scale(frameScale,frameScale,mWidth/2, mHeight/2);
		// 3rd layer
		tempCanvas.drawBitmap(frameView.getmBitmap(), matrix, paint);
		
		return result;
	}
	
	private void skipChanges(){		
		Intent intent = new Intent(this, Welcome.class);
		// CLEAR_TOP brings an existing Welcome to the top and removes the activities above it, and
		// finish closes this one as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back goes to the same save prompt as cancel, and the event is consumed so the screen is
	    // not simply closed.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        showAlert();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
		
	private void showAds(){
	}
	
	public void displayInterstitial(){
	}
}
