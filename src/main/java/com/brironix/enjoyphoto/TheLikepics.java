/*
 * Keeps process-wide state on the Application object, which any component can reach for as long as
 * the process lives. It holds an image Uri, a private bitmap copy, two numeric selections, a flag,
 * a crop file path and public lists of paths and paints with their undone counterparts.
 */
package com.brironix.enjoyphoto;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;

import java.util.ArrayList;

public class TheLikepics extends Application {

	private Uri myUri;
	private Bitmap myBitmap;
	/**
	 * Starts at -1, so getMyFace returns -1 until setMyFace is called.
	 */
	private long myFace = -1;
	private long selectedFrame;
	private boolean flag;
	public String tempFileToCrop = "";
	public ArrayList<Path> undonePaths = new ArrayList<Path>();
	public ArrayList<Path> paths = new ArrayList<Path>();
	public ArrayList<Paint> undonePaints = new ArrayList<Paint>();
	public ArrayList<Paint> paints = new ArrayList<Paint>();

	public Uri getMyUri() {
		return myUri;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public void setMyUri(Uri myUri) {
		this.myUri = myUri;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public Bitmap getBitmap() {
		return myBitmap;
	}

	/**
	 * Copies the pixels into a new ARGB_8888 bitmap of the same size, so the stored bitmap does
	 * not depend on the caller's. A null argument throws NullPointerException.
	 */
	public void setBitmap(Bitmap bitmap) {
		myBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(myBitmap);
		c.drawBitmap(bitmap, new Matrix(), new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	/**
	 * The reference is cleared after recycling, so getBitmap then returns null and a second call
	 * does nothing.
	 */
	public void recycleBitmap() {
		if (myBitmap != null && !myBitmap.isRecycled()) {
			myBitmap.recycle();
			myBitmap = null;
		}
	}

	public long getSelectedFrame() {
		return selectedFrame;
	}

	public void setSelectedFrame(long selectedFrame) {
		this.selectedFrame = selectedFrame;
	}

	public long getMyFace() {
		return myFace;
	}

	public void setMyFace(long myFace) {
		this.myFace = myFace;
	}
}
