/*
 * Shows asset images in a list from a Hashtable keyed by position, loading each one through
 * Universal Image Loader and fading it in once it loads. setLoader must be called before any row
 * with an item is shown, because getView uses imageLoader without a null check. setOptions
 * supplies the display options passed with each request.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Hashtable;

public class ListviewAdapter extends BaseAdapter {
	private DisplayImageOptions options;
	private LayoutInflater mInflater;
	private Activity mStyle;
	private ImageLoader imageLoader;
	private Hashtable<Integer, Params> myItems;

	public ListviewAdapter(Activity c, Hashtable<Integer, Params> itemsMap) {
		mStyle = c;
		myItems = itemsMap;
		mInflater = LayoutInflater.from(c);
	}
	
	public void setOptions(DisplayImageOptions newOptions)
	{
		options=newOptions;
	}
	
	public void setLoader(ImageLoader newLoader) {
		imageLoader=newLoader;
	}
	
	@Override
	public int getCount() {
		// Count is the map size, so positions 0 to size-1 are expected to be keys. A missing key
		// leaves the row's image unchanged.
		return  myItems.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder itemHolder;
		if(convertView==null){
			itemHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.listview_item, null);
			itemHolder.imgView=(ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(itemHolder);
		}else{
			itemHolder=(ViewHolder)convertView.getTag();
		}
		final Params item = myItems.get(position);
		String itemName = null;
		if (item != null) {
			itemName = item.path;
			imageLoader.displayImage("assets://" + itemName, itemHolder.imgView, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    		// The fade-in starts only after a successful load; started, failed and
		    		// cancelled loads do nothing.
		    		Animation  anim = AnimationUtils.loadAnimation(mStyle, R.anim.fade_in);
		    		itemHolder.imgView.setAnimation(anim);
		    		anim.start();
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the row's ImageView in the view's tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
	    public ImageView imgView;
	}
}
