/*
 * Feeds a list with one white, padded text row per effect name, inflating effect_item only when no
 * row is recycled. Items carry no object, and each id is the position.
 */
package com.brironix.enjoyphoto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class EffectAdapter extends BaseAdapter {

	private Context mContext;
	private String[] colorNames;
	private float mdensity;
	public EffectAdapter(Context context, float density,
			String[] colorName) {
		colorNames = colorName;
		mContext = context;
		mdensity=density;
	}
	@Override
	public int getCount() {
		return colorNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Padding scales with density: at density 2 it is 40 px left, 14 top and bottom, 6 right.
	 * Positions outside the array show the invalid-filter text instead of throwing.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.effect_item, null);
		}              
		TextView colorName=(TextView)convertView.findViewById(R.id.effectName);
		colorName.setTextColor(Color.WHITE);
		if(position<0||position>colorNames.length-1) colorName.setText(R.string.invalid_filter);
			else colorName.setText(colorNames[position]);
		colorName.setPadding((int)(20*mdensity), (int)(7*mdensity), (int)(3*mdensity), (int)(7*mdensity));
		return convertView;
	}

}
