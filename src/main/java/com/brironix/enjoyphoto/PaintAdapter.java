/*
 * Backs a menu of eight paint options, pairing each label from string resources with the icon
 * drawable at the same index. The count comes from the label array, and getView fills a
 * config_item row with the name and icon for a position.
 */
package com.brironix.enjoyphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for the paint menu items (name and icon)
 *
 */
public class PaintAdapter extends BaseAdapter {

	// Variables
	private String[] paintNames;
	/**
	 * Must stay index-aligned with paintNames and equal in length, because getView reads both
	 * arrays by the same position.
	 */
	private int[] paintImages;
	private Context mContext;

	public PaintAdapter(Context c){
		this.paintNames = new String[]{
				c.getString(R.string.color_menu),
				c.getString(R.string.emboss_menu),
				c.getString(R.string.blur_menu),
				c.getString(R.string.normal_menu),
				c.getString(R.string.big_size_menu),
				c.getString(R.string.medium_size_menu),
				c.getString(R.string.small_size_menu),
				c.getString(R.string.eraser_menu)
		};

		this.paintImages = new int[]{
				R.drawable.color_menu,
				R.drawable.emboss_menu,
				R.drawable.blur_menu,
				R.drawable.normal_menu,
				R.drawable.line_big,
				R.drawable.line_med,
				R.drawable.line_small,
				R.drawable.eraser
		};

		
		this.mContext = c;
	}

	@Override
	public int getCount() {
		return paintNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Always null. The position is the only handle, and getItemId returns it unchanged, e.g. 3
		// for the normal entry.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Inflates a new row only when there is no recycled view; a reused row is refilled below.
		if (view == null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.config_item, null);
		}

		TextView name = (TextView)view.findViewById(R.id.menu_name);
		name.setText(paintNames[position]);

		ImageView icon = (ImageView)view.findViewById(R.id.menu_icon);
		icon.setImageResource(paintImages[position]);

		return view;
	}
}
