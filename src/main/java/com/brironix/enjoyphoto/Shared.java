/*
 * Process-wide static state and helpers shared by the editing and collage screens. It holds the
 * current photo selection and bitmaps, the selection limit, type and action constants, and layout
 * sizes. The helpers list and decode asset images, compute a scaled-and-rotated point, toggle
 * image buttons, and ask the media scanner to index a file. Several helpers are instance methods
 * and need a Shared object even though they use no fields.
 */
package com.brironix.enjoyphoto;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Shared {	
	/**
	 * Sentinel for "not set yet", used as the starting value of several fields below.
	 */
	public static int INVALID = -1;
	public static int width = 480;
	public static int padding = 5;
	public static int layout = Shared.INVALID; 							 
	/**
	 * Photos already counted toward MAX_LIMIT. PhotoDialog subtracts it from the limit, and some
	 * of its modes reset it to 0.
	 */
	public static int numberOfPhotos = Shared.INVALID;
	public static int background = Shared.INVALID;
	public static int roundedCornerSize = 7;
	public static ArrayList<Bitmap> bitmapArray; 	
	/**
	 * Selected image paths that PhotoDialog publishes on apply and clears on cancel.
	 */
	public static ArrayList<String> collageArray;
	
	public static final int PIP_PADDING = 12;
	public static int GRID_WIDTH = 900;
	public static int color = Shared.INVALID;
	public static final int GRID_TEXT_TYPE = 1;
	public static final int EDIT_TEXT_TYPE = 2;
	public static final int STICKER_TYPE = 3;
	public static final int EDIT_TYPE = 4;
	public static final int PIP_TYPE = 5;
	public static final int COLLAGE_VIEW_TYPE = 0;
	public static int styleIndex = 0;
	public static final int HEIGHT_PADDING_IN_DIP = 57;
	public static int HEIGHT_PADDING_IN_PIXELS = 85;
	public static String text = "Love";
	public static String FRAME = "frames";
	public static String FACE = "stickers";
	public static final String PIP_STRING = "pips";
	public static final int PIP_WIDTH = 626; 
	public static boolean isDone = true;
	public static int maxZIndex = 0;
	public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; 
	/**
	 * Upper bound on photos per selection, shared with numberOfPhotos.
	 */
	public static final int MAX_LIMIT = 5;
	public enum GRID_ACTION {FIRST_ADD, ADD_MORE, CHANGE_FRAME, DELETE};
	
	public static int getScreenSize(Context context) {
		// Masking keeps only the size bits, so the result is one of Configuration's
		// SCREENLAYOUT_SIZE_* values.
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);		
	}
	
	public List<String> getImage(Context conetx, String packPath) throws IOException{	   	    
		AssetManager assetManager = conetx.getAssets();	    
	    String[] files = assetManager.list(packPath);	    
	    // Arrays.asList gives a fixed-size view of the array, so add or remove on the result
	    // throws UnsupportedOperationException.
	    List<String> imagePath = Arrays.asList(files);
	    
	    return imagePath;
	}
	
	/**
	 * Unlike getImage, this returns a growable ArrayList copy, and null instead of throwing when
	 * the asset listing fails.
	 */
	public static ArrayList<String> getImagePath(Context conetx, String packPath) {
		AssetManager assetManager = conetx.getAssets();
		String[] files;
		
	    try {
			files = assetManager.list(packPath);
		} catch (IOException e) {
			return null;
		}
	    
	    ArrayList<String> fileNames = new ArrayList<String>(1);
	    
	    for (String s : files) {
	    	fileNames.add(s);
	    }

	    return fileNames;
	}
	
	public void recycleBitmap(Bitmap _bitmap) {
		if (_bitmap != null) {
			if (!_bitmap.isRecycled()) _bitmap.recycle();
		}
	}
	
	/**
	 * Swaps the icon and turns off clicks only; the view stays enabled.
	 */
	public static void setButtonDisabled(ImageButton button, int drawable) {
		button.setImageResource(drawable);
		button.setClickable(false);
	}
	
	public static void setButtonNormal(ImageButton button, int drawable) {
		button.setImageResource(drawable);
		button.setClickable(true);
	}
	
	/**
	 * Scales the point about the centre, then rotates it about the same centre. Example: 90°,
	 * scale 2, point (1,0), centre (0,0) gives (2,0) after scaling, then about (0,2) after
	 * rotation, up to rounding.
	 */
	public float[] getRotationPosition(float mRotationDegrees, float mScaleFactor, float mCurrentXPosition, float mCurrentYPosition, float mCurrentXCenter, float mCurrentYCenter) {
		float[] newPoint = new float[2];
		
		double mRotationRadians = mRotationDegrees * Math.PI / 180.0f;
		
		//---------- Scale first -------------------		
		float sx, sy;
		
		sx = mCurrentXCenter + (mCurrentXPosition - mCurrentXCenter)*mScaleFactor;
		sy = mCurrentYCenter + (mCurrentYPosition - mCurrentYCenter)*mScaleFactor;
		
		//---------- Rotate from scale point -------    
		float newXAxis, newYAxis;
	    
	    newXAxis = (float) ((sx - mCurrentXCenter)*Math.cos(mRotationRadians) - (sy - mCurrentYCenter)*Math.sin(mRotationRadians) + mCurrentXCenter);
	    newYAxis = (float) ((sx - mCurrentXCenter)*Math.sin(mRotationRadians) + (sy - mCurrentYCenter)*Math.cos(mRotationRadians) + mCurrentYCenter);
		
	    newPoint[0] = newXAxis;
	    newPoint[1] = newYAxis;
	    
	    return newPoint;
	}
	
	/**
	 * Same counter step as Results.showAds: reads the stored count with default 0, adds one, and
	 * saves it.
	 */
	public static void showAds(Context context) {		
		int count = MyCounter.getInt(context, 0);
		count++;
		
		MyCounter.saveInt(context, count);		
	}
	
	public Bitmap getBitmapFromAssets(Context context, String fullPath) {
		Bitmap bitmap = null;
	    try {
	        InputStream ims = context.getAssets().open(fullPath);
	        BitmapFactory.Options option = new BitmapFactory.Options();
	        // inScaled false keeps the asset at its pixel size instead of scaling it for screen
	        // density.
	        option.inScaled = false;
	        option.inPurgeable = true;
	        
	        bitmap = BitmapFactory.decodeStream(ims, null, option);
	        ims.close();
	    }catch(IOException ex) {

	    }
	    
	    // Null when the asset cannot be opened or decoded; an IOException is swallowed.
	    return bitmap;
	}
	
	/**
	 * Connects to the media scanner and waits 200 ms for the connection, then scans the file only
	 * if connected by then. Every exception is swallowed, and the connection is always released in
	 * the finally block.
	 */
	public static void refreshMediaProvider(Context appContext, final String filePath) {
	    MediaScannerConnection scanner = null;

	    try {
	        scanner = new MediaScannerConnection(appContext, null);
	        
	        scanner.connect();
	        
	        try {
	        	 Thread.sleep(200);
	        } catch (Exception e) {}
	        
	        if (scanner.isConnected()) {
	            scanner.scanFile(filePath, null);
	        }
	    }catch (Exception e) {

	    } finally {
	        if (scanner != null) {
	            scanner.disconnect();
	        }
	    }
	}
}
