/*
 * Ordered list of MyRect shapes that draws them in list order, so later entries paint over earlier
 * ones. It offers bounds-checked lookup and removal that return null instead of throwing when the
 * index is past the end.
 */
package com.brironix.enjoyphoto;

import android.graphics.Canvas;

import java.util.ArrayList;

public class RectArray {
	public ArrayList<MyRect> list;
	
	public RectArray() {
		list = new ArrayList<MyRect>();
	}
	
	public RectArray(ArrayList<MyRect> _list) {
		list = _list;
	}
	
	public void addRect(MyRect rect) {
		list.add(rect);
	}
	
	public void addRect(MyRect rect, int index) {
		list.add(index, rect);
	}
	
	public void draw(Canvas canvas, boolean thumb) {
		for (MyRect r : list) {
			r.drawPath(canvas, thumb);
		}
	}
	
	public MyRect getRect(int index) {
		MyRect result = null;
		
		// Out-of-range indexes, negative included, yield null.
		if ((index >= 0) && (index < list.size())) {
			result = list.get(index);
		}
		
		return result;
	}
	
	/**
	 * Removes and returns the first rectangle, or returns null when the list is empty.
	 */
	public Object removeRect() {
		if (list.size() <= 0) return null;
		return list.remove(0);
	}
	
	public Object removeRect(int index) {
		if (list.size() <= index) return null;
		return list.remove(index);
	}

}
