package com.brironix.enjoyphoto;

import android.graphics.Bitmap;

/**
 * Thông số ảnh: bitmap, đường dẫn, góc quay, thư mục gốc, key tim kiếm
 *
 */
public class Params {

	/**
	 * Shared by reference between views; the bitmap is not copied.
	 */
	public Bitmap bitmap;//bitmap cua anh
	public MyPaint paint; //thong tin mau
	public float hScaleFactorX, hScaleFactorY; //ti le lat theo X,Y
	public float rotateDegrees; //goc quay
	public String path; //dia chi
	public int key; //key
	public String directory; //thu muc goc
}
