/*
 * Start screen for a collage. It loads the rounded-corner style and size from private preferences,
 * shows them as labels and turns them into Shared.roundedCornerSize. Two settings panels open
 * radio-button dialogs that commit the choice, update the label and recompute the size at once.
 * Tapping the start text opens a PhotoDialog bound to this activity, and showGridPhotos moves on
 * to EditCollage. The back key returns to Welcome, and Shared.layout and Shared.background are
 * reset to Shared.INVALID on each creation.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class StartCollage extends Activity {

	/**
	 * Converts density-independent pixels to physical pixels using the display's density scale.
	 */
	private float pixelsFromDip(int dp) {
		float density = getResources().getDisplayMetrics().density;
		// At density 2.0, 57 dp gives 114 px.
		return dp * density;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_collage);
		// Extra-large screens are locked to landscape; other sizes keep the default orientation.
		if (Shared.getScreenSize(this) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The cast truncates the pixel value, and the shared padding is only replaced when the
		// result differs from Shared.INVALID.
		int temp = (int) (pixelsFromDip(Shared.HEIGHT_PADDING_IN_DIP));
		if (temp != Shared.INVALID) {
			Shared.HEIGHT_PADDING_IN_PIXELS = temp;
		}

		final StartCollage ac = this;
		Utils.freeMemory();
		// ad
		Shared.showAds(ac);

		TextView logoTxtView = (TextView) findViewById(R.id.logo_collage_textview);
		Typeface font = Typeface.createFromAsset(getAssets(), TextStyles.kechuyen);
		logoTxtView.setTypeface(font, Typeface.BOLD);

		TextView txtView = (TextView) findViewById(R.id.start_textview);
		// Resets the shared layout and background choices so a new collage starts with none
		// selected.
		Shared.layout = Shared.INVALID;
		Shared.background = Shared.INVALID;

		String style;
		String cornerSizeShow;
		// Both settings are stored as numeric strings: corner_style defaults to 0 (rounded) and
		// corner_size to 2 (normal).
		final SharedPreferences settings = getSharedPreferences("grid_collage_settings", MODE_PRIVATE);
		// load appearance properties
		style = settings.getString("corner_style", "0");
		final TextView cornerStyleView = (TextView) findViewById(R.id.corner_style_result_textview);
		// Style 0 means rounded. Any other value shows the plain label and forces the corner size
		// to 0, and the size block below leaves that alone because it only assigns when the style
		// is 0.
		if (Integer.valueOf(style).intValue() == 0) {
			cornerStyleView.setText(R.string.with_rounded_corners);
		} else {
			cornerStyleView.setText(R.string.without_rounded_corners);
			Shared.roundedCornerSize = 0;
		}

		cornerSizeShow = settings.getString("corner_size", "2");
		TextView cornerSizeView = (TextView) findViewById(R.id.rounded_corner_size_result_textview);
		// Maps the stored size to a radius only for rounded style: 0 gives 8, 1 gives 4 and 2
		// gives 1. For example, style 0 with size 1 sets Shared.roundedCornerSize to 4. A value
		// outside 0 to 2 sets neither the label nor the size.
		if (Integer.valueOf(cornerSizeShow).intValue() == 0) {
			cornerSizeView.setText(R.string.large_size);
			if (Integer.valueOf(style).intValue() == 0) {
				Shared.roundedCornerSize = 8;
			}
		} else if (Integer.valueOf(cornerSizeShow).intValue() == 1) {
			cornerSizeView.setText(R.string.medium_size);
			if (Integer.valueOf(style).intValue() == 0) {
				Shared.roundedCornerSize = 4;
			}
		} else if (Integer.valueOf(cornerSizeShow).intValue() == 2) {
			cornerSizeView.setText(R.string.normal_size);
			if (Integer.valueOf(style).intValue() == 0) {
				Shared.roundedCornerSize = 1;
			}
		}

		LinearLayout llStyle = (LinearLayout) findViewById(R.id.corner_style_settings_panel);
		// Each tap inflates a fresh layout, so the radio state is rebuilt from the saved
		// preference every time.
		llStyle.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("InflateParams")
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(StartCollage.this);
				View dialogview = inflater.inflate(R.layout.layout_settings_corner_style, null);
				final RadioGroup rg_corner_style = (RadioGroup) dialogview
						.findViewById(R.id.rg_corner_style_settings);
				// load state when init dialog
				String cornerStyle = settings.getString("corner_style", "0");
				if (Integer.valueOf(cornerStyle).intValue() == 0) {
					RadioButton rounded = (RadioButton) rg_corner_style
							.findViewById(R.id.rounded_corner_style);
					rounded.setChecked(true);
				} else {
					RadioButton normalCorner = (RadioButton) rg_corner_style
							.findViewById(R.id.normal_corner_style);
					normalCorner.setChecked(true);
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(StartCollage.this);
				alert.setTitle(R.string.collage_style_settings_title);
				alert.setIcon(R.drawable.gear);
				// Only the radio group from the inflated layout becomes the dialog content.
				alert.setView(rg_corner_style);
				alert
						.setNegativeButton(R.string.collage_settings_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										SharedPreferences.Editor editor = settings.edit();
										String cornerSizeShow;
										// With no button checked, the default branch changes
										// nothing, though the editor is still committed.
										int checkedId = rg_corner_style.getCheckedRadioButtonId();
										switch (checkedId) {
										case R.id.rounded_corner_style:
											editor.putString("corner_style", "0");
											cornerStyleView.setText(R.string.with_rounded_corners);
											// The size is read from the saved preferences, which
											// this editor has not touched, so the current size
											// setting is reused for the newly chosen rounded
											// style.
											cornerSizeShow = settings.getString("corner_size", "2");
											if (Integer.valueOf(cornerSizeShow).intValue() == 0) {
												Shared.roundedCornerSize = 8;
											} else if (Integer.valueOf(cornerSizeShow).intValue() == 1) {
												Shared.roundedCornerSize = 4;
											} else if (Integer.valueOf(cornerSizeShow).intValue() == 2) {
												Shared.roundedCornerSize = 1;
											}
											break;
										case R.id.normal_corner_style:
											editor.putString("corner_style", "1");
											cornerStyleView.setText(R.string.without_rounded_corners);
											Shared.roundedCornerSize = 0;
											break;
										default:
											// Do nothing.
										}
										// commit writes synchronously, so later reads of settings
										// in this activity see the new style.
										editor.commit();
										dialog.cancel();
									}
								});
				alert.show();
			}
		});

		LinearLayout llCornerSize = (LinearLayout) findViewById(R.id.rounded_corner_size_settings_panel);
		// Same pattern as the style panel, applied to the corner size setting.
		llCornerSize.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("InflateParams")
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(StartCollage.this);
				View dialogview = inflater.inflate(R.layout.layout_settings_corner_size, null);
				final RadioGroup rg_corner_size = (RadioGroup) dialogview
						.findViewById(R.id.rg_corner_size_settings);
				// load state when init dialog
				String cornerSize = settings.getString("corner_size", "2");
				// Pre-checks the button for the saved size; an unknown value leaves all of them
				// unchecked.
				if (Integer.valueOf(cornerSize).intValue() == 0) {
					RadioButton largRB = (RadioButton) rg_corner_size
							.findViewById(R.id.large_corner_size);
					largRB.setChecked(true);
				} else if (Integer.valueOf(cornerSize).intValue() == 1) {
					RadioButton mediumRB = (RadioButton) rg_corner_size
							.findViewById(R.id.medium_corner_size);
					mediumRB.setChecked(true);
				} else if (Integer.valueOf(cornerSize).intValue() == 2) {
					RadioButton normalRB = (RadioButton) rg_corner_size
							.findViewById(R.id.normal_corner_size);
					normalRB.setChecked(true);
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(StartCollage.this);
				alert.setTitle(R.string.rounded_corner_size_settings_title);
				alert.setIcon(R.drawable.gear);
				alert.setView(rg_corner_size);
				alert
						.setNegativeButton(R.string.collage_settings_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										SharedPreferences.Editor editor = settings.edit();
										int checkedId = rg_corner_size.getCheckedRadioButtonId();
										String cornerStyle;
										switch (checkedId) {
										case R.id.large_corner_size:
											editor.putString("corner_size", "0");
											cornerSizeView.setText(R.string.large_size);
											// Each size only becomes a radius when the saved style
											// is rounded, using the same 8, 4, 1 mapping as
											// onCreate.
											cornerStyle = settings.getString("corner_style", "0");
											if (Integer.valueOf(cornerStyle).intValue() == 0) {
												Shared.roundedCornerSize = 8;
											}
											break;
										case R.id.medium_corner_size:
											editor.putString("corner_size", "1");
											cornerSizeView.setText(R.string.medium_size);
											cornerStyle = settings.getString("corner_style", "0");
											if (Integer.valueOf(cornerStyle).intValue() == 0) {
												Shared.roundedCornerSize = 4;
											}
											break;
										case R.id.normal_corner_size:
											editor.putString("corner_size", "2");
											cornerSizeView.setText(R.string.normal_size);
											cornerStyle = settings.getString("corner_style", "0");
											if (Integer.valueOf(cornerStyle).intValue() == 0) {
												Shared.roundedCornerSize = 1;
											}
											break;
										default:
											// Do nothing.
										}
										editor.commit();
										// Rechecks the style after the commit, so a plain style
										// keeps the size at 0 whichever branch ran, including the
										// default one.
										cornerStyle = settings.getString("corner_style", "0");
										if (Integer.valueOf(cornerStyle).intValue() == 1) {
											Shared.roundedCornerSize = 0;
										}
										dialog.cancel();
									}
								});
				alert.show();
			}
		});

		// Starting a collage goes through a PhotoDialog tied to this activity.
		txtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoDialog photoDialog = new PhotoDialog(ac);
				photoDialog.setStartCollageStyle(ac);
				photoDialog.show();
			}
		});

	}

	public void showGridPhotos() {
		// Replaces this screen with the collage editor by starting EditCollage and finishing this
		// activity, so it is no longer in the back stack.
		Intent intent = new Intent(this, EditCollage.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * dismiss this activity, welcome screen
	 */
	private void skipChanges() {
		Intent lauchWelcome = new Intent(this, Welcome.class);
		// CLEAR_TOP removes any activities above an existing Welcome in the task before it is
		// shown.
		lauchWelcome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(lauchWelcome);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to Welcome through skipChanges, and the key event is still handed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipChanges();
		}

		return super.onKeyDown(keyCode, event);
	}
}
