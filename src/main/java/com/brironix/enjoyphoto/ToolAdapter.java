/*
 * Supplies an adapter view with six editing-tool rows, each a localised label and an icon. The
 * labels are resolved once in the constructor from the given Context. getView fills either a
 * reused row or a newly inflated config_item row by position.
 */
package com.brironix.enjoyphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ToolAdapter extends BaseAdapter {
	private String[] toolNames;
	private int[] toolImages;
	private Context mContext;

	public ToolAdapter(Context c) {
		// The order here must match toolImages entry for entry.
		toolNames = new String[] { c.getString(R.string.crop_tool),
				c.getString(R.string.rotate_tool),
				c.getString(R.string.flip_tool),
				c.getString(R.string.brightness_tool),
				c.getString(R.string.contrast_tool),
				c.getString(R.string.saturation_tool) };
		toolImages = new int[] { R.drawable.crop, R.drawable.rotate,
				R.drawable.flip, R.drawable.brightness, R.drawable.contrast,
				R.drawable.saturation };
		mContext = c;
	}

	@Override
	public int getCount() {
		// The count comes from toolNames, so toolImages must be at least as long or getView throws
		// ArrayIndexOutOfBoundsException.
		return toolNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so 0 is crop and 5 is saturation.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only when none is offered is a new one inflated.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.config_item, null);
		TextView toolName = (TextView) convertView
				.findViewById(R.id.menu_name);
		toolName.setText(toolNames[position]);
		ImageView toolImage = (ImageView) convertView
				.findViewById(R.id.menu_icon);
		toolImage.setImageResource(toolImages[position]);

		return convertView;
	}

}
