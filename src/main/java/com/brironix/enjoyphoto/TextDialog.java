/*
 * Full-screen dialog for entering a caption and choosing a text style and colour, with a live
 * preview. It reads Shared.text, Shared.styleIndex and Shared.color at start. On accept it writes
 * those three back, sets Shared.isDone to false and, depending on viewType, calls showTextViews on
 * the host activity or starts EditTexts. The close button sets Shared.isDone to true instead.
 * setmStyle must be called before accept for the callback branches, since with no activity set
 * they do nothing.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class TextDialog extends Dialog implements ColorPickerDialog.OnColorChangedListener {

	private Context context;
	private ArrayList<TextArt> allTextStyles;
	private EditText editText = null;
	/**
	 * Index into allTextStyles of the style shown in the preview; it starts at Shared.styleIndex.
	 */
	private int selectedTextStyleIndex = 0;
	private LinearLayout textPreviewPanel = null;
	private Activity ac = null;
	private int viewType = 0;
	/**
	 * Passed unchanged to the host's showTextViews.
	 */
	private boolean isEdit = false;

	public TextDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The layout and the style list must exist before showContent, which looks up views and
		// builds the preview from allTextStyles.
		this.setContentView(R.layout.select_text);
		this.context = context;
		TextStyles ts = new TextStyles();
		this.allTextStyles = ts.createFontStyles();
		showContent();
	}

	public void setmStyle(Activity act, int _viewType) {
		this.ac = act;
		this.viewType = _viewType;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	private void initPreviewText(String txt, int styleIndex) {
		// The panel holds just one preview view, replaced on every call.
		textPreviewPanel.removeAllViews();
		TextView tempTV = createTextView(txt, styleIndex, false);
		textPreviewPanel.addView(tempTV);
	}

	private TextView createTextView(String text, int position, boolean isGrid) {
		TextView textView = new TextView(context); 
		textView.setText(text);
		textView.setTextSize(24);
		textView.setBackgroundColor(Color.TRANSPARENT);

		TextArt ta = allTextStyles.get(position);
		// Grid cells always use the style's own colour; the preview uses Shared.color unless it is
		// still Shared.INVALID.
		if (isGrid || Shared.color == Shared.INVALID) {
			textView.setTextColor(ta.textColor);
		} else {
			textView.setTextColor(Shared.color);
		}
		// showSysFonts
		Typeface font = null;
		// System styles carry a ready Typeface; the others load the font file from assets on each
		// call.
		if (ta.sysFont) {
			font = ta.sysTypeFace;
		} else {
			final AssetManager assets = context.getAssets();
			font = Typeface.createFromAsset(assets, ta.typeFace);
		}
		textView.setTypeface(font);
		return textView;
	}
	private void showContent() {
		Utils.freeMemory();
		
		// init font select for preview
		selectedTextStyleIndex = Shared.styleIndex;

		// init for preview text
		textPreviewPanel = (LinearLayout) findViewById(R.id.text_preview_panel);
		initPreviewText(Shared.text, Shared.styleIndex);
		// change text, preview text will same as text input
		editText = (EditText) findViewById(R.id.text_edit_id);
		// The text is set before the watcher is attached, so this initial fill does not rerun the
		// preview built just above.
		editText.setText(Shared.text);
		editText.addTextChangedListener(new TextWatcher() { 

			@Override 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typed text keeps the selected style; unlike ChangePreviewText, empty input gives
				// an empty preview.
				String inputStr = editText.getText().toString();
				initPreviewText(inputStr, selectedTextStyleIndex);
			}
		});

		GridView textGrid = (GridView) findViewById(R.id.textGrid);

		textGrid.setAdapter(new TextAdapter());
		textGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Picking a style also resets Shared.color to that style's colour, dropping any
				// colour chosen earlier.
				ChangePreviewText(position, false);
				selectedTextStyleIndex = position; 
			}
		});

		// Click ACCEPT button
		ImageButton btnAccept = (ImageButton) findViewById(R.id.apply_button);
		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String txt = editText.getText().toString();
				// Blank input is refused. split drops trailing empty strings, so text of only
				// spaces, such as three spaces, yields length 0.
				if (txt.equals("") || txt.split(" ").length == 0) {
					Toast.makeText(context, context.getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
				} else {
					Shared.text = txt;
					Shared.isDone = false;
					Shared.styleIndex = selectedTextStyleIndex;
					// With no colour chosen yet, Shared.color takes the selected style's own
					// colour.
					if (Shared.color == Shared.INVALID) {
						TextArt ta = allTextStyles.get(Shared.styleIndex);
						Shared.color = ta.textColor;
					}

					// The host is cast by viewType, so ac must be an EditTexts for EDIT_TEXT_TYPE
					// and an EditCollage for GRID_TEXT_TYPE. EDIT_TYPE instead starts EditTexts
					// with CLEAR_TOP.
					if (viewType == Shared.EDIT_TEXT_TYPE) {
						if (ac != null) {
							((EditTexts) ac).showTextViews(isEdit);
						}
					} else if (viewType == Shared.GRID_TEXT_TYPE) {
						if (ac != null) {
							((EditCollage) ac).showTextViews(isEdit);
						}
					} else if (viewType == Shared.EDIT_TYPE) {
						Intent intent = new Intent(context, EditTexts.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
					dismiss();
					// The style list is emptied after dismissal, so this instance should not be
					// shown again.
					if (allTextStyles != null) {
						allTextStyles.clear();
					}
				}
			}
		});
		// Click ADD TEXT button
		Button btnAddText = (Button) findViewById(R.id.add_text_button);
		btnAddText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setItems(R.array.dialog_standart_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						// Setting the chosen standard text fires the watcher, which refreshes the
						// preview.
						editText.setText(context.getResources().getStringArray(R.array.dialog_standart_text)[which]);
						dialog.cancel();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		// Click COLOR button
		Button btnColorChange = (Button) findViewById(R.id.color_text_button);
		btnColorChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				// The picker starts from the current Shared.color and reports back through
				// colorChanged.
				ColorPickerDialog dialog = new ColorPickerDialog(context, TextDialog.this,
						Shared.color);
				dialog.show();
			}
		});

		// Click close button (x button)
		ImageButton btnClose = (ImageButton) findViewById(R.id.left_button);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				dismiss();
				// isDone true marks a close without accepting; accept sets it to false.
				Shared.isDone = true;
				if (allTextStyles != null) {
					allTextStyles.clear();
				}
			}
		});
	}

	// color picker. (after click 'done picking color')
	public void colorChanged(int color) {
		// Passing true keeps the picked colour instead of replacing it with the style's colour.
		Shared.color = color;
		ChangePreviewText(selectedTextStyleIndex, true);
	}

	private void ChangePreviewText(int position, boolean isChanged) {
		String inputStr = editText.getText().toString();
		// Empty input previews the preview_text string instead.
		if (inputStr.equals("")) {
			inputStr = context.getString(R.string.preview_text);
		}
		TextArt ta = allTextStyles.get(position);
		// Only a style pick (isChanged false) resets the shared colour to the style default.
		if (!isChanged) {
			Shared.color = ta.textColor;
		}
		initPreviewText(inputStr, position);
	}

	/**
	 * Grid adapter over allTextStyles; positions double as style indexes, which the item click
	 * relies on.
	 */
	public class TextAdapter extends BaseAdapter {
		public final int getCount() {
			return allTextStyles.size();
		}

		public final Object getItem(int position) {
			return allTextStyles.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is a new LinearLayout around a sample ABC drawn in that style's font and
			// own colour.
			TextView textView = createTextView("ABC", position, true);
			LinearLayout cell = new LinearLayout(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			cell.addView(textView);
			return cell;
		}
	}
}
