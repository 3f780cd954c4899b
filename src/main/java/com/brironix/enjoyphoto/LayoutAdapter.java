/*
 * Supplies collage-layout preview thumbnails to a grid. The constructor maps a style number to an
 * item count and the screen density to a thumbnail size and padding. getView builds that style's
 * layout for the item's position with BuildStyle and draws it on a new white square bitmap.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class LayoutAdapter extends BaseAdapter {
	private Context mContext;
	private int width = 80;
	private Bitmap bitmap;
	private int numberOfGrid = 0;
	private int gridStyle =0;
	int PADDING = 2; 

	public LayoutAdapter(Context c,int style,float density) {
		mContext = c;
		gridStyle = style;
		// Styles 1 to 5 give 1, 4, 6, 22 and 35 items; any other style falls back to 1.
		switch (style) {
		case 1:
			numberOfGrid=1;
			break;
		case 2:
			numberOfGrid=4;
			break;
		case 3:
			numberOfGrid=6;
			break;
		case 4:
			numberOfGrid=22;
			break;
		case 5:
			numberOfGrid=35;
			break;
		default:
			numberOfGrid=1;
	}
		// Densities below medium keep the 80 px default. Densities from medium up to just below
		// high give 90, exactly high gives 100, and above high gives 140 with padding 3.
		if ((density >= DisplayMetrics.DENSITY_MEDIUM) && density < DisplayMetrics.DENSITY_HIGH) {
			width=90;
		} else if (density == DisplayMetrics.DENSITY_HIGH){
			width=100;					
		} else if (density > DisplayMetrics.DENSITY_HIGH){
			width=140;
			PADDING = 3;
		}

	}
	@Override
	public int getCount() {
		return numberOfGrid;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collage_item, null);
			holder.imgView =(ImageView) convertView.findViewById(R.id.selection_icon);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Uses the same style switch as the constructor, so an unknown style draws onePhoto for
		// its one item.
		RectArray layout;
		switch (gridStyle) {
		case 1:
			layout = new BuildStyle(position,PADDING,width).onePhoto();
			break;
		case 2:
			layout = new BuildStyle(position,PADDING,width).twoPhotos();	
			break;
		case 3:
			layout = new BuildStyle(position,PADDING,width).threePhotos();
			break;
		case 4:
			layout = new BuildStyle(position,PADDING,width).fourPhotos();
			break;
		case 5:
			layout = new BuildStyle(position,PADDING,width).fivePhotos();
			break;
		default:
			layout = new BuildStyle(position,PADDING,width).onePhoto();
	}
	
		// A new bitmap is made on every getView call, even when the row view is recycled.
		bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		layout.draw(canvas, true);
		holder.imgView.setImageBitmap(bitmap);
		return convertView;
	}
}
