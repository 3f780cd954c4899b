/*
 * Handles the app's Android media work: launching the camera and gallery pickers, turning content
 * URIs into file paths, saving bitmaps as JPEGs and adding them to MediaStore, finding or deleting
 * MediaStore rows by path, and decoding images at a size chosen from available memory, then
 * rotating them. Most methods read through the Context given to the constructor. Decoding takes
 * two passes: decodeFileToBitmap or decodePiPBitmap reads only the bounds, picks a power-of-two
 * sample size, then decodes. rotateBitmapAfterDecode and processPiPBitmap then rotate the result
 * by the MediaStore or EXIF orientation. decodeFileToBitmap also writes a target side length into
 * the dimension field, and rotateBitmapAfterDecode reads it right after the decode, so that field
 * is state shared between the two calls.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageOnDevice {
	public final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Sentinel returned by getMediaItemIdFromProvider when no row matches; deleteFileProcedure
	 * compares against it.
	 */
	public final long ITEM_ID_NOT_FOUND = -111111;
	/**
	 * Every method that queries the ContentResolver or assets through this field needs the Context
	 * constructor, because the no-arg constructor leaves it null.
	 */
	private Context context;
	/**
	 * Target length of the longer side for rotateBitmapAfterDecode. It stays 0 until
	 * decodeFileToBitmap sets it from the memory tier or from a small image's own size.
	 */
	private int dimension=0;
	
    public ImageOnDevice() {

    }
    
    public ImageOnDevice(Context context) {
    	this.context=context;
    }
    
    /**
     * Returns the file Uri handed to the camera as EXTRA_OUTPUT. The caller must keep it, because
     * it is the only record of where the photo is written once the result arrives.
     */
    public Uri getFromCamera(Activity activity,int IntentId , String directory) throws ActivityNotFoundException{
    	
    	
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        
        // Location to save
        File root = new File(Environment.getExternalStorageDirectory() + "/" + directory);
        // Creates the target folder under external storage; the result is ignored, so an existing
        // folder is not an error.
        root.mkdirs();          
        
        // The name comes from the current time in milliseconds, so two captures in the same
        // millisecond would share a file name.
        final File imageFile = new File(root, "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri uri=Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        intent.putExtra("return-data", true);
        
        activity.startActivityForResult(intent, IntentId);
        return uri;
   }
    
    
    public void getFromGallery(Activity activity,int strId,int intentId) throws ActivityNotFoundException {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser title comes from the string resource strId; the picked item's Uri arrives in
        // the result for intentId.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(strId)),intentId);
    }

	/**
	 * Acts only when the file exists on disk and a MediaStore row has exactly this path in DATA.
	 * The row is deleted by _ID and the path is then rescanned, so the media index matches what is
	 * on disk.
	 */
	public void deleteFileProcedure(String filepath) {
		File temp_file = new File(filepath);
		if (temp_file.exists()) {
			Uri contentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver cr = context.getContentResolver();
			long temp_id = getMediaItemIdFromProvider(contentUri, filepath);
			if (temp_id != ITEM_ID_NOT_FOUND) {
				Uri itemUri = ContentUris.withAppendedId(contentUri, temp_id);
				cr.delete(itemUri, null, null);
				refreshMediaProvider(filepath);
			}
		}
	}
	
	public void refreshMediaProvider(String fileName) {
		MediaScannerConnection scanner = null;
		try {
			// connect() returns before the connection is ready, so the 200 ms sleep gives it time,
			// and the scan is skipped if it still is not connected. All exceptions are swallowed,
			// and disconnect always runs in finally.
			scanner = new MediaScannerConnection(context, null);
			scanner.connect();
			try {
				Thread.sleep(200);
			} catch (Exception e) { }
			if (scanner.isConnected()) {
				scanner.scanFile(fileName, null);
			}
		} catch (Exception e) {
		} finally {
			if (scanner != null) {
				scanner.disconnect();
			}     
		}
	}
	
	/**
	 * Matches the DATA column exactly against fileName and returns the _ID of the first matching
	 * row. It returns ITEM_ID_NOT_FOUND when the query gives a null cursor or no rows.
	 */
	public long getMediaItemIdFromProvider(Uri providerUri, String fileName) {
		long itemId = ITEM_ID_NOT_FOUND;
		String[] projection = new String[] {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
		String selection = MediaStore.Images.ImageColumns.DATA + "=?";
		Cursor c = context.getContentResolver().query(
				providerUri, projection, selection, new String[] {fileName}, null
		);
		if (c == null) {
			itemId = ITEM_ID_NOT_FOUND;
		} else {
			if (c.getCount() > 0) {
				c.moveToFirst();
				itemId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
			}
			c.close();
		}
		return itemId;
	}
	
	public void freeMemory(){
	  	System.runFinalization();
	  	Runtime.getRuntime().gc();
	  	System.gc();
	}
	    
	    /**
	     * Returns the DATA path of the first row for uri. It falls back to uri.getPath() when the
	     * query returns no cursor, and returns "" for a null uri or an empty result.
	     */
	    public String getPath(Uri uri) {
	    	String fullPath = "";
			if (uri != null) {   
				String[] projection = { MediaStore.Images.ImageColumns.DATA };  
				Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);  
				if (cursor == null) {
					fullPath= uri.getPath();
				} else {  
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);  
					boolean result = cursor.moveToFirst();  
					if (!result || cursor.getCount()==0) { cursor.close(); return ""; }
					fullPath= cursor.getString(columnIndex);                   
					cursor.close();
				}  
			} 
			return fullPath;
	    }
	    
	    /**
	     * Two-step lookup: it takes column 0 of the first row for uri and keeps the text after the
	     * last ':' (for example "image:42" gives "42", and text with no ':' is kept whole). It
	     * then finds that _ID in external images and returns its DATA, or "" if nothing matches.
	     */
	    public String getImagePath(Uri uri){
	    	String fullPath = "";
			if (uri != null) {
				      Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
				      if (cursor == null) {
				    	  fullPath = uri.getPath(); 
				      } else {
				    	    boolean result = cursor.moveToFirst();
				    	    if (!result || cursor.getCount()==0) { cursor.close(); return ""; }
					        String document_id = cursor.getString(0);  
					        document_id = document_id.substring(document_id.lastIndexOf(":")+1);                     
					        cursor.close();
					        cursor = context.getContentResolver().query(  
					        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);  
					        String path = "";
					        if (cursor != null && cursor.moveToFirst()) path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); 
					        if (cursor != null) cursor.close();
					        fullPath=path;
				      }
			}
			
			return fullPath;
	    }
	    
	    /**
	     * Registers the file with MediaStore as the JPEG that saveImageToSDCard writes. Failures are
	     * only printed.
	     */
	    public void insertImageToDatabase(File file,String title,ContentResolver cr,String titleInPhone) {
	        try {
	              ContentValues values = new ContentValues();
	              values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
	              values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");        
	              values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
	              // The bucket id holds the folder name titleInPhone, while the bucket display
	              // name holds the image title.
	              values.put(MediaStore.Images.ImageColumns.BUCKET_ID, titleInPhone);
	              values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, title);
	              // Stores the absolute path in DATA, the column that getMediaItemIdFromProvider
	              // and deleteFileProcedure match on.
	              values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
	              cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        } catch (Exception e) {
	              e.printStackTrace();
	        }       
	    }

	    /**
	     * Writes JPEG at quality 100 to <external>/<titleInPhone>/<title>.jpg and returns that
	     * path, or "" when the write throws.
	     */
	    public String saveImageToSDCard(Bitmap bitmap,String title,ContentResolver cr,String titleInPhone) {
	    	String savedPath = "";
	        try {
	        		java.lang.System.gc();
	              	File path = new File (Environment.getExternalStorageDirectory().toString()+"/" + titleInPhone);
	              	if (!path.exists()) {
	              		  path.mkdirs();
	              	}
	              	// FileOutputStream overwrites any existing file with the same title.
	              	File file = new File(path + "/" + title + ".jpg");
	            	FileOutputStream stream = new FileOutputStream(file);
	            	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	            	stream.flush();
	            	stream.close();
	              	// Set only after the stream is closed, so an exception during the write leaves
	              	// the return value "".
	              	savedPath = path + "/" + title + ".jpg";
	            	java.lang.System.gc();
	              	// insertImageToDatabase catches its own exceptions, so a failed MediaStore
	              	// insert still returns the saved path.
	              	insertImageToDatabase(file,title,cr,titleInPhone);
	        } catch (Exception e) {
	              e.printStackTrace();
	        }
	        return savedPath;
	    }
	    /**
	     * True only for MEDIA_MOUNTED; read-only or removed storage counts as not mounted.
	     */
	    private boolean isSDCARDMounted(){
	        String status = Environment.getExternalStorageState();
	        if (status.equals(Environment.MEDIA_MOUNTED))
	            return true;
	        return false ;
	    }
	    /**
	     * Returns null when storage is not mounted or createNewFile throws. If the file already
	     * exists, createNewFile returns false and the File is still returned.
	     */
	    public File createFile(String fullFile){
	           File myFile = null ;
	           if (isSDCARDMounted()){           
	                  myFile = new File(Environment.getExternalStorageDirectory(), fullFile); //Tao mot file ten la fullFile   
	                  try {
	                         myFile.createNewFile();
	                  } catch (IOException e) {
	                         myFile = null ;
	                  }
	           }
	           return myFile;
	    }
	    
	    
	/**
	 * Decodes the image, then rotates it and scales its longer side to dimension. Because
	 * dimension can exceed the decoded size, images may be scaled up as well as down.
	 */
	public Bitmap rotateBitmapAfterDecode(Activity activity,Uri selectedImageUri,String currentPath,boolean flag){
		int orientation = 0;
		Bitmap bitmap=decodeFileToBitmap(activity,selectedImageUri, currentPath);
		    if (bitmap == null) return null;
		try{
		String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
		// Orientation comes first from the MediaStore ORIENTATION column; any failure leaves it at
		// 0.
		Cursor cur = context.getContentResolver().query(selectedImageUri, orientationColumn, null, null,null);
		if (cur != null && cur.moveToFirst())
		{
		    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
		}
		if (cur != null) cur.close();
		} catch(Exception e) {}
		// When flag is set, the EXIF tag of currentPath replaces the MediaStore value, as for
		// camera files.
		if (flag) {
		orientation = imageOreintationValidatorCamera(currentPath);
		}
		int wid = bitmap.getWidth();
		int hgt = bitmap.getHeight();
	      // Scale so that the longer side matches dimension.
	      int newWidth = dimension;
	      int newHeight = dimension;
	      // Example: a 1000x750 decode with dimension 1200 gives newWidth 1200 and newHeight
	      // (int)(750*1.2) = 900.
	      if (wid > hgt) {
	         float scaleDown = (float) newWidth / (float) wid;
	         newHeight = (int)(hgt * scaleDown);
	      } else {
	         float scaleDown = (float) newHeight / (float) hgt;
	         newWidth = (int)(wid * scaleDown);
	      }
	      float scaleWidth = ((float) newWidth) / wid;
	      float scaleHeight = ((float) newHeight) / hgt;
	      Matrix matrix = new Matrix();
	      // The matrix rotates first and then scales; createBitmap with filter=true applies both
	      // in one pass.
	      matrix.postRotate(orientation);
	      matrix.postScale(scaleWidth, scaleHeight);
	      bitmap = Bitmap.createBitmap(bitmap,0, 0, wid, hgt, matrix, true);
	      return bitmap;
	}
	
		
	/**
	 * Decodes at picture-in-picture size and applies only the MediaStore orientation. There is no
	 * EXIF check and no further scaling.
	 */
	public Bitmap processPiPBitmap(Activity activity,Uri selectedImageUri,String currentPath,boolean flag){
		Bitmap bitmap=decodePiPBitmap(activity, selectedImageUri, currentPath);
		if (bitmap == null) return null;
		int orientation = 0;
		try{
		String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
		Cursor cur = context.getContentResolver().query(selectedImageUri, orientationColumn, null, null,null);
		if (cur != null && cur.moveToFirst())
		{
		    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
		}
		if (cur != null) cur.close();
		} catch(Exception e) {}
		int wid = bitmap.getWidth();
		int hgt = bitmap.getHeight();
		Matrix matrix = new Matrix();
	    matrix.postRotate(orientation);
	    bitmap = Bitmap.createBitmap(bitmap,0, 0, wid, hgt, matrix, true);
	    return bitmap;
	}
	    
	/**
	 * Returns null on any Exception or OutOfMemoryError; an OutOfMemoryError also triggers
	 * freeMemory first.
	 */
	private Bitmap decodeFileToBitmap(Activity activity,Uri selectedImageUri,String currentPath){
		Bitmap bitmap ;
		try{
	    try{
	      System.gc();

	      BitmapFactory.Options o = new BitmapFactory.Options();
	      o.inJustDecodeBounds = true;
	      InputStream ist;
	      // A null or empty path, or one containing "https:", makes the decode read from the
	      // content Uri; any other value is decoded as a local file path.
	      if (currentPath == null || currentPath=="" || currentPath.equals("") || currentPath.contains("https:"))
	      {
	    	ist = activity.getContentResolver().openInputStream(selectedImageUri);
		    BitmapFactory.decodeStream(ist, null, o);
		    ist.close();
	      }else {
		    BitmapFactory.decodeFile(currentPath,o);
	      }
	      int width_tmp = o.outWidth, height_tmp = o.outHeight;
	      int scale = 1;;
	
	      int REQUIRED_SIZE = 0;
	      Runtime rt = Runtime.getRuntime();
	      // maxMemory in whole MiB, because of integer division. Each tier sets both the sampling
	      // threshold and the dimension used later by rotateBitmapAfterDecode.
	      long maxMemory = rt.maxMemory() / (1024 * 1024);
	      if (maxMemory <= 16)
	      {
	    	  REQUIRED_SIZE = 300;
		      dimension = 500;
	      }
	      else if (maxMemory <= 32)
	      {
	    	  REQUIRED_SIZE = 480;
		      dimension = 800; 
	      }
	      else if (maxMemory <= 48)
	      {
	    	  REQUIRED_SIZE = 576;
		      dimension = 960;
	      }
	      else if (maxMemory <= 64)
	      {
	    	  REQUIRED_SIZE = 720;
		      dimension = 1200; 
	      }
	      else if (maxMemory > 64)
	      {
	    	  REQUIRED_SIZE = 840;
		      dimension = 1400; 
	      }
	      
	      if (height_tmp > REQUIRED_SIZE || width_tmp > REQUIRED_SIZE)
	      {
	         // Doubles the sample size while both sides are still above REQUIRED_SIZE. Example:
	         // 4000x3000 with REQUIRED_SIZE 720 goes 1 to 2 to 4 to 8 and stops, since 3000/8 =
	         // 375.
	         while(true)
	         {
	          if(height_tmp/scale > REQUIRED_SIZE && width_tmp/scale > REQUIRED_SIZE)
	           scale *= 2;
	          else
	           break;
	         }
	      }
	      
	      if (scale > 1)
	      {
	    	  // Steps back one power of two if the sampled longer side is at or below the tier
	    	  // threshold. Continuing the example: max(375, 500) = 500 ≤ 960, so the scale becomes
	    	  // 4 and the image decodes near 1000x750.
	    	  float biggestDim = Math.max((height_tmp/scale), (width_tmp/scale));
	    	  if (maxMemory <= 16)
	    	  {
	    		  if (biggestDim <= 350)
		    	  scale /= 2;
	    	  }
	    	  else if (maxMemory <= 32)
	    	  {
	    		  if (biggestDim <= 640)
			      scale /= 2; 
	    	  }
	    	  else if (maxMemory <= 48)
	    	  {
	    		  if (biggestDim <= 768)
			      scale /= 2;
	    	  }
	    	  else if (maxMemory <= 64)
	    	  {
	    		  if (biggestDim <= 960)
			      scale /= 2; 
	    	  }
	    	  else if (maxMemory > 64)
	    	  {
	    		  if ( biggestDim <= 1120)
	    			 scale /= 2; 
	    	  }
	      }
	      else
	      { 
	    	  // For an image smaller than REQUIRED_SIZE on both sides, dimension becomes its own
	    	  // longer side. Example: 400x300 under the 840 tier gives dimension 400, so
	    	  // rotateBitmapAfterDecode does not enlarge it.
	    	  if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
	    	  {
	    		  dimension = Math.max(width_tmp, height_tmp);
	    	  }
	      }
	      
	      // Keeps inSampleSize at least 1 before the real decode.
	      if (scale <1)
	    	  scale = 1;
	      o.inJustDecodeBounds = false;
	      o.inSampleSize = scale;
	      
	      System.gc();
	      // The second pass must open a fresh stream, because the bounds pass closed the first
	      // one.
	      if (currentPath == null || currentPath=="" || currentPath.equals("") || currentPath.contains("https:"))
	      {
	    	ist = activity.getContentResolver().openInputStream(selectedImageUri);
		    bitmap = BitmapFactory.decodeStream(ist, null, o);
		    ist.close();
	      } else {
		    bitmap = BitmapFactory.decodeFile(currentPath,o);
	      }
	    }catch (Exception e1){
	    	  bitmap = null;
	    }
	    return bitmap;
	} catch (OutOfMemoryError ex){
		this.freeMemory();
		bitmap = null;
		return bitmap;
	}
	}
	
	/**
	 * Same two-pass decode as decodeFileToBitmap, but with a fixed threshold Shared.PIP_WIDTH, no
	 * back-off step, and no change to dimension.
	 */
	private Bitmap decodePiPBitmap(Activity activity,Uri selectedImageUri,String currentPath){
		Bitmap bitmap ;
		try{
	    try{
	      System.gc();

	      BitmapFactory.Options o = new BitmapFactory.Options();
	      o.inJustDecodeBounds = true;
	      InputStream ist;
	      if (currentPath == null || currentPath=="" || currentPath.equals("") || currentPath.contains("https:"))
	      {
	    	ist = activity.getContentResolver().openInputStream(selectedImageUri);
		    BitmapFactory.decodeStream(ist, null, o);
		    ist.close();
	      }else {
		    BitmapFactory.decodeFile(currentPath,o);
	      }
	      int width_tmp = o.outWidth, height_tmp = o.outHeight;
	      int scale = 1;;
	
	      final int REQUIRED_SIZE = Shared.PIP_WIDTH;
	      
	      if (height_tmp > REQUIRED_SIZE || width_tmp > REQUIRED_SIZE)
	      {
	         while(true)
	         {
	          if(height_tmp/scale > REQUIRED_SIZE && width_tmp/scale > REQUIRED_SIZE)
	           scale *= 2;
	          else
	           break;
	         }
	      }
	      o.inJustDecodeBounds = false;
	      o.inSampleSize = scale;
	      System.gc();
	      if (currentPath == null || currentPath=="" || currentPath.equals("") || currentPath.contains("https:"))
	      {
	    	ist = activity.getContentResolver().openInputStream(selectedImageUri);
		    bitmap = BitmapFactory.decodeStream(ist, null, o);
		    ist.close();
	      } else {
		    bitmap = BitmapFactory.decodeFile(currentPath,o);
	      }
	    }catch (Exception e1){
	    	  bitmap = null;
	    }
	    return bitmap;
	} catch (OutOfMemoryError ex){
		this.freeMemory();
		bitmap = null;
		return bitmap;
	}
	}
	    
	    
	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees. Mirrored or unknown values and
	 * IOException all give 0.
	 */
	private int imageOreintationValidatorCamera(String path){
		int newDegree = 0;
		try {
			ExifInterface ei = new ExifInterface(path);
			if (ei == null) return 0;
			int rotate = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
		    ExifInterface.ORIENTATION_NORMAL);
			switch (rotate) {
	    	case ExifInterface.ORIENTATION_NORMAL: 
	    		newDegree = 0;
	    	break;
	    	case ExifInterface.ORIENTATION_ROTATE_90: 
	    		newDegree = 90;
	    	break;
	    	case ExifInterface.ORIENTATION_ROTATE_180:
	    		newDegree = 180;
	    	break;
	    	case ExifInterface.ORIENTATION_ROTATE_270: 
	    		newDegree = 270;
	    	break;
	    	default: newDegree = 0;
	    	break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			newDegree = 0;
		}
		return newDegree;
	}
	    
	/**
	 * Lists the file names under an assets folder; returns null if listing throws IOException.
	 */
	public ArrayList<String> getImage(Context conetx, String path) {
	    AssetManager assetManager = conetx.getAssets();

	    String[] files = null;
	    try {
	        files = assetManager.list(path);
	    } catch (IOException e) {
	        return null;
	    }
	    ArrayList<String> array = new ArrayList<String>(1);
	    for (String string : files) {
	        array.add(string);
	    }
	    return array;
	}
	 
	/**
	 * Decodes an asset without density scaling (inScaled=false) and returns null if the asset
	 * cannot be opened.
	 */
	public Bitmap getBitmapFromAssets(String fullPath) {
		Bitmap realImage = null;
	        try {
	            InputStream ims = context.getAssets().open(fullPath);
	            BitmapFactory.Options option = new BitmapFactory.Options();
	            option.inScaled=false;
	            option.inPurgeable=true;
	            realImage = BitmapFactory.decodeStream(ims,null,option);
	            ims.close();
		    } catch (IOException ex) {
		    	return null;
	    }
	        return realImage;
	}

	/**
	 * The view must already be laid out: its current width and height set the bitmap size.
	 */
	public Bitmap getBitmapFromView(View view) {
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable =view.getBackground();
		// Only the drawColor call belongs to the else, so view.draw runs in both cases, on top of
		// the background or on top of white.
		if (bgDrawable!=null) 
		    //has background drawable, then draw it on the canvas
		    bgDrawable.draw(canvas);
		else 
		    //does not have background drawable, then draw white background on the canvas
		    canvas.drawColor(Color.WHITE);
		    // draw the view on the canvas
		    view.draw(canvas);
		    //return the bitmap
		return returnedBitmap;
	}

	/**
	 * Reads the EXIF orientation of a local file as degrees, returning 0 when the file cannot be
	 * read.
	 */
	public int getOrientation(String realPath) {
		int degree=0;
		ExifInterface ei;
		try {
			ei = new ExifInterface(realPath);
		} catch (IOException e) {
			return degree;
		}
		int orientation = ei.getAttributeInt(
			    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		degree = exifToDegrees(orientation);
		return degree;
	}

	private int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) { return 180; } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) { return 270; }            
		return 0;    
	}

}
