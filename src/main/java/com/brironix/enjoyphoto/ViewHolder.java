/*
 * Groups a single ImageView reference for reuse.
 */
package com.brironix.enjoyphoto;

import android.widget.ImageView;

public class ViewHolder {
	public ImageView imgView;
}
