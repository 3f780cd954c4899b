/*
 * One text style: an asset font path or a system Typeface, chosen by sysFont, plus a colour.
 */
package com.brironix.enjoyphoto;

import android.graphics.Typeface;

public class TextArt {
	String typeFace;
	boolean sysFont;
	int textColor;
	Typeface sysTypeFace;

	public TextArt() {
		super();
	}

}
