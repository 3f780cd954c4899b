package com.sileria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Small stand-in for the outside library's horizontal list, which no registry here serves; written
 * from this app's callers (Main, EditFaces, EditFrames), with only the members they use. The
 * framework's HorizontalScrollView does the scrolling; it holds one row that is filled with every
 * view of the adapter when it is set. A tap on an item view reports that item's adapter position
 * to the OnItemClickListener; the parent passed is null, as the callers use only the position.
 */
public class HorzListView extends HorizontalScrollView {
	private LinearLayout row;
	private AdapterView.OnItemClickListener listener;

	public HorzListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(final ListAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (listener != null)
						listener.onItemClick(null, v, position, adapter.getItemId(position));
				}
			});
			row.addView(item);
		}
	}

	/** Gap in pixels between neighbouring items of the adapter already set. */
	public void setSpacing(int spacing) {
		for (int i = 1; i < row.getChildCount(); i++)
			((LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams()).leftMargin = spacing;
		row.requestLayout();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}
}
