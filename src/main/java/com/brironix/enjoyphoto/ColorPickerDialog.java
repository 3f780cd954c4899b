package com.brironix.enjoyphoto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Grid of colour swatches, the first one being the colour in use. Tapping a swatch hands its
 * opaque colour to the listener once and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.BLACK, Color.GRAY, Color.WHITE, Color.RED,
			0xFFFF8000, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF8000FF,
			Color.MAGENTA };

	public ColorPickerDialog(Context context, final OnColorChangedListener listener,
			int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		// Dark grey behind, so both white and black swatches show.
		grid.setBackgroundColor(0xFF404040);
		LinearLayout row = null;

		// Four swatches a row; -1 (no colour yet) shows as white.
		for (int i = 0; i <= COLORS.length; i++) {
			if (i % 4 == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			final int color = (i == 0 ? initialColor : COLORS[i - 1]) | 0xff000000;
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.colorChanged(color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 8, size / 8, size / 8, size / 8);
			row.addView(swatch, lp);
		}
		setContentView(grid);
	}

}
