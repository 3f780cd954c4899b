/*
 * Builds a fixed 23-slot array in the constructor, with asset drawables first and colour ints
 * after, and sizes thumbnails from screen density. getView turns each slot into a new square
 * bitmap, tiling drawables or filling with a colour, and reuses row views through a ViewHolder
 * stored as the view tag.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Description: Adapter showing the background choices: tiled images from the
 * "backgrounds" assets folder followed by plain colours.
 *
 */
public class BackgroundAdapter extends BaseAdapter {
	private Context mContext;
	private Object[] mThumbIds;
	/**
	 * Static, so the latest constructor call sets the thumbnail size for every instance.
	 */
	private static int WIDTH = 80;
	private Shared shared;

	public BackgroundAdapter(Context c, float density) {
		// Must match drawableLength in getView, which uses the same 11 to split drawables from
		// colours.
		int drawableLength = 11;
		int colorLength = 12;
		int totalLength = drawableLength + colorLength;

		mContext = c;
		shared = new Shared();

		mThumbIds = new Object[totalLength];
		buildDrawableList();
		// Colours start at index 11, so #7079d8 lands at 11 and #00f8f8 at 22.
		mThumbIds[drawableLength] = Color.parseColor("#7079d8");
		mThumbIds[drawableLength + 1] = Color.parseColor("#d8f1f8");
		mThumbIds[drawableLength + 2] = Color.parseColor("#f8f0d9");
		mThumbIds[drawableLength + 3] = Color.parseColor("#e9f8d9");
		mThumbIds[drawableLength + 4] = Color.parseColor("#405960");
		mThumbIds[drawableLength + 5] = Color.parseColor("#613860");
		mThumbIds[drawableLength + 6] = Color.parseColor("#715031");
		mThumbIds[drawableLength + 7] = Color.parseColor("#788188");
		mThumbIds[drawableLength + 8] = Color.parseColor("#808978");
		mThumbIds[drawableLength + 9] = Color.parseColor("#706768");
		mThumbIds[drawableLength + 10] = Color.parseColor("#ffffff");
		mThumbIds[drawableLength + 11] = Color.parseColor("#00f8f8");

		// For example, density 200 gives 90px, 240 gives 100 and 320 gives 110; below 160 WIDTH
		// keeps its current value.
		if (density >= 160 && density < 240)
			WIDTH = 90;
		else if (density == 240)
			WIDTH = 100;
		else if (density > 240)
			WIDTH = 110;
	}

	private void buildDrawableList() {
		List<String> list;
		InputStream imgStream;
		Drawable drawable;
		int index = 0;

		try {
			list = shared.getImage(mContext, "backgrounds");

			// List order decides each drawable's index; an IOException ends loading and leaves
			// later slots unset.
			for (String image : list) {
				imgStream = mContext.getAssets().open("backgrounds/" + image);
				drawable = Drawable.createFromStream(imgStream, null);
				imgStream.close();
				mThumbIds[index] = drawable;
				index++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Always 23, however many images actually loaded.
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so a selection must be resolved by position.
		return null;

	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		BitmapDrawable bitmapDrawable;
		int drawableLength = 11;

		if (convertView == null) {
			// A new holder is tagged on the inflated view so later calls for a recycled view skip
			// findViewById.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collage_item, null);
			holder.imgView = (ImageView) convertView.findViewById(R.id.selection_icon);
			holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Built fresh on every call, even for recycled views, at the current WIDTH.
		Bitmap canvasImg = Bitmap.createBitmap(WIDTH, WIDTH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasImg);

		// Slots 0–10 are cast to BitmapDrawable and tiled; later slots are boxed colour ints,
		// unboxed for drawColor.
		if (position >= 0 && position <= drawableLength - 1) {
			bitmapDrawable = (BitmapDrawable) mThumbIds[position];
			bitmapDrawable.setBounds(0, 0, WIDTH, WIDTH);
			bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
			bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
			bitmapDrawable.draw(canvas);
		} else {
			canvas.drawColor((Integer) (mThumbIds[position]));
		}

		holder.imgView.setImageBitmap(canvasImg);
		return convertView;
	}

}
