/*
 * Drives the editor's text dialog, the text-placing screen and the free-draw screen through their
 * own buttons, lists and touches, then saves and checks the pixels of the photo the editor shows
 * afterwards. Every test starts from editor(), so the photo is plain white and any coloured pixel
 * found later came from text or strokes. The dialog helpers act on the latest dialog, so they must
 * be called right after the click that opens it. where() turns a colour into the bounds of its
 * pixels, and stroke() turns a line into a touch sequence.
 */
package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Text (TextDialog, EditTexts) and free drawing (FreeDraw), started from Edit on a white 320x315
 * photo: at mdpi 320x470 it is shown 1:1, 35 px below the top, so screen y is photo y + 35.
 */
@RunWith(RobolectricTestRunner.class)
public class TextPaintTest {

	/**
	 * where() compares only the red, green and blue bytes, so the alpha byte of these values never
	 * affects a match.
	 */
	private static final int WHITE = 0xffffffff, RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;

	@Before
	public void setUp() throws Exception {
		Phone.install();
	}

	private static Edit editor() throws Exception {
		// Both colours are white, so the photo has no pixel that where() could confuse with red,
		// green or blue.
		return Phone.openInEditor(Phone.photo("DCIM/white.jpg", 320, 315, WHITE, WHITE));
	}

	/** Taps swatch (row, col) of the colour picker just opened. */
	private static void pickColor(int row, int col) {
		Dialog dlg = ShadowDialog.getLatestDialog();
		// The picker's content holds a grid whose children are rows of swatches, so (row, col)
		// selects a row child first and then a swatch inside it.
		ViewGroup grid = (ViewGroup) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) grid.getChildAt(row)).getChildAt(col).performClick();
	}

	private static TextView preview(Dialog dlg) {
		// The preview is the first child of text_preview_panel; tests read its text and colour to
		// see what a choice did before it is applied.
		return (TextView) ((ViewGroup) dlg.findViewById(R.id.text_preview_panel)).getChildAt(0);
	}

	/** Types the text, picks the colour and accepts in the text dialog just opened. */
	private static void enterText(String text, int row, int col) {
		// The text dialog is captured before color_text_button opens the picker, because after
		// that click the picker is the latest dialog and pickColor reads it.
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.text_edit_id)).setText(text);
		dlg.findViewById(R.id.color_text_button).performClick();
		pickColor(row, col);
		dlg.findViewById(R.id.apply_button).performClick();
		// Lets the work posted by apply run, so the screen that the dialog starts exists before
		// the caller follows it.
		Phone.idle();
	}

	/** Waits for the screen's save thread, then opens Edit and returns the photo it shows. */
	private static Bitmap savedAndShown(Activity screen) throws Exception {
		// Saving runs on its own thread, so this polls until the screen has started its next
		// activity rather than trusting one idle pass.
		Phone.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Edit edit = Phone.follow(screen);
		return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.image_view)).getDrawable()).getBitmap();
	}

	/** Bounds of the pixels close to {@code color}, empty if none. */
	private static Rect where(Bitmap b, int color) {
		// A new Rect is empty, and Rect.union on an empty rect takes the given pixel as it is, so
		// the first match seeds the bounds and no match leaves them empty.
		Rect r = new Rect();
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				int p = b.getPixel(x, y), d = 0;
				// s takes the values 0, 8 and 16, covering blue, green and red; d ends as the
				// largest channel difference.
				for (int s = 0; s < 24; s += 8) d = Math.max(d, Math.abs(((p >> s) & 0xff) - ((color >> s) & 0xff)));
				// The tolerance admits softened edges: pixel 0xfff02010 against RED differs by 15,
				// 32 and 16, so d is 32 and the pixel counts.
				if (d < 40) r.union(x, y, x + 1, y + 1);
			}
		return r;
	}


	/** A finger stroke from (x0, y0) to (x1, y1) in steps of 10 px. */
	private static void stroke(View v, float x0, float y0, float x1, float y1) {
		Phone.touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		// n is the number of 10 px steps along the longer axis: 50,100 to 250,100 gives n = 20
		// moves ending at x = 250. A 25 px line gives n = 2.5, so moves go to 10 and 20 px and UP
		// finishes at 25. Under 10 px there are no moves at all.
		float n = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 10;
		for (int i = 1; i <= n; i++) Phone.touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / n, y0 + (y1 - y0) * i / n);
		Phone.touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	private static FreeDraw freeDraw() throws Exception {
		Edit edit = editor();
		edit.findViewById(R.id.paint_button).performClick();
		return Phone.follow(edit);
	}

	private static View canvasOf(FreeDraw free) {
		// The drawing view is the second child of frameDraw; strokes are sent to it and its pixels
		// are read from it.
		return ((ViewGroup) free.findViewById(R.id.frameDraw)).getChildAt(1);
	}

	/** Opens config_button's list and taps its row. */
	private static void menu(FreeDraw free, int row) {
		free.findViewById(R.id.config_button).performClick();
		// Lets the list open and lay out; otherwise getChildAt(row) could return null.
		Phone.idle();
		ListView list = (ListView) free.findViewById(R.id.list1);
		// Passes row as both position and id, and needs the row to exist as a laid-out child.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** The drawing view as shown. */

	private static int image(Activity a, int id) {
		// Returns the resource the button's image was created from, which tells the normal icon
		// apart from the disabled one.
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void textDialogPutsTheTypedTextOverThePhoto() throws Exception {
		// Checks the 21 style choices, blue from style 4, and the rejection of text that is only
		// blanks (toast shown, dialog kept open). It then takes canned text 1, picks green, places
		// it and saves.
		Edit edit = editor();
		edit.findViewById(R.id.text_button).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		Phone.idle();
		GridView styles = (GridView) dlg.findViewById(R.id.textGrid);
		assertEquals(21, styles.getChildCount());
		styles.performItemClick(styles.getChildAt(4), 4, 4);
		assertEquals(BLUE, preview(dlg).getCurrentTextColor());
		EditText input = (EditText) dlg.findViewById(R.id.text_edit_id);
		input.setText("   ");
		dlg.findViewById(R.id.apply_button).performClick();
		assertEquals(edit.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
		assertTrue(dlg.isShowing());

		dlg.findViewById(R.id.add_text_button).performClick();
		// Item 1 of the canned-text list, which the next line checks against the
		// dialog_standart_text array.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals(edit.getResources().getStringArray(R.array.dialog_standart_text)[1], preview(dlg).getText().toString());
		dlg.findViewById(R.id.color_text_button).performClick();
		pickColor(1, 3);
		assertEquals(GREEN, preview(dlg).getCurrentTextColor());
		dlg.findViewById(R.id.apply_button).performClick();

		EditTexts texts = Phone.follow(edit);
		texts.findViewById(R.id.ok_Button).performClick();
		// The 265 below is screen y 300 less the 35 px offset, so the green text must start at or
		// below its placing point and be wider than 60 px.
		Rect text = where(savedAndShown(texts), GREEN);
		// Placed at screen 150,300.
		assertTrue(text.toString(), text.left >= 150 && text.top >= 265 && text.width() > 60);
	}

	@Test
	public void editTextsAddsEditsTurnsAndDeletesTexts() throws Exception {
		// Red text is placed first, then a blue one that is dragged from screen y 310 up to 110
		// and edited to green. The green text is turned and the red one, still at the starting
		// spot, is tapped and deleted.
		Edit edit = editor();
		edit.findViewById(R.id.text_button).performClick();
		enterText("Hello", 1, 0);
		EditTexts texts = Phone.follow(edit);
		View layer = texts.findViewById(R.id.frame_layout);

		texts.findViewById(R.id.add_view_button).performClick();
		enterText("Hello", 2, 1);
		Phone.touch(layer, MotionEvent.ACTION_DOWN, 160, 310);
		Phone.touch(layer, MotionEvent.ACTION_MOVE, 160, 110);
		Phone.touch(layer, MotionEvent.ACTION_UP, 160, 110);
		texts.findViewById(R.id.edit_text_button).performClick();
		enterText("Hello", 1, 3);
		// Thirty right turns leave the green word taller than it is wide, which the final
		// assertion checks.
		for (int i = 0; i < 30; i++) texts.findViewById(R.id.rotate_right_add_button).performClick();
		Phone.touch(layer, MotionEvent.ACTION_DOWN, 160, 310);
		Phone.touch(layer, MotionEvent.ACTION_UP, 160, 310);
		texts.findViewById(R.id.delete_Button).performClick();
		Phone.idle();
		texts.findViewById(R.id.ok_Button).performClick();

		Bitmap saved = savedAndShown(texts);
		assertTrue(where(saved, RED).isEmpty());
		assertTrue(where(saved, BLUE).isEmpty());
		Rect text = where(saved, GREEN);
		// bottom < 150 in photo pixels means the green text kept the upward drag.
		assertTrue(text.toString(), text.bottom < 150 && text.height() > text.width());
	}

	@Test
	public void strokesAreDrawnInTheChosenColourAndWidth() throws Exception {
		FreeDraw free = freeDraw();
		// Row 0 opens the colour picker, where (2, 1) is blue; row 4 sets the width the assertion
		// measures as 14 px.
		menu(free, 0);
		pickColor(2, 1);
		menu(free, 4);
		stroke(canvasOf(free), 50, 100, 250, 100);
		free.findViewById(R.id.apply_button).performClick();
		Bitmap saved = savedAndShown(free);
		Rect line = where(saved, BLUE);
		// Screen y 100 is photo y 65. The line reaches past both end points, so the check is left
		// < 50 and right > 250.
		assertTrue(line.toString(), Math.abs(line.height() - 14) <= 1 && Math.abs(line.centerY() - 65) <= 1
				&& line.left < 50 && line.right > 250);
	}

	@Test
	public void undoAndRedoMoveTheLastStroke() throws Exception {
		// Strokes are red when no colour is picked. Pixels are read in view coordinates, the same
		// ones that were touched, and a value of 0 means fully transparent, i.e. no stroke there.
		FreeDraw free = freeDraw();
		View canvas = canvasOf(free);
		stroke(canvas, 50, 100, 250, 100);
		stroke(canvas, 50, 200, 250, 200);
		assertEquals(R.drawable.undo_normal, image(free, R.id.undo_button));
		free.findViewById(R.id.undo_button).performClick();
		assertEquals(R.drawable.redo_normal, image(free, R.id.redo_button));
		assertEquals(0, Phone.drawn(canvas).getPixel(150, 200));
		// A second undo removes the first stroke too, so undo turns disabled.
		free.findViewById(R.id.undo_button).performClick();
		assertEquals(R.drawable.undo_disabled, image(free, R.id.undo_button));
		free.findViewById(R.id.redo_button).performClick();
		// One redo brings back only the first stroke, at y 100; the second, at y 200, stays clear
		// until the next redo.
		assertEquals(RED, Phone.drawn(canvas).getPixel(150, 100));
		assertEquals(0, Phone.drawn(canvas).getPixel(150, 200));
		free.findViewById(R.id.redo_button).performClick();
		assertEquals(R.drawable.redo_disabled, image(free, R.id.redo_button));
		assertEquals(RED, Phone.drawn(canvas).getPixel(150, 200));
	}

	@Test
	public void eraserClearsStrokesButNotThePhoto() throws Exception {
		FreeDraw free = freeDraw();
		View canvas = canvasOf(free);
		stroke(canvas, 50, 100, 250, 100);
		// Row 7 makes the vertical stroke an eraser crossing the red line at x 150; row 3 returns
		// to drawing for the third stroke.
		menu(free, 7);
		stroke(canvas, 150, 50, 150, 150);
		menu(free, 3);
		stroke(canvas, 50, 200, 250, 200);
		free.findViewById(R.id.apply_button).performClick();
		Bitmap saved = savedAndShown(free);
		// Photo y 65 is screen y 100: the crossing point is back to the white photo, not cleared
		// through it, while the rest of the line and the third stroke at photo y 165 stay red.
		Phone.assertColor(WHITE, saved.getPixel(150, 65));
		Phone.assertColor(RED, saved.getPixel(100, 65));
		Phone.assertColor(RED, saved.getPixel(150, 165));
	}

	@Test
	public void cancelAsksAndNoLeavesThePhoto() throws Exception {
		FreeDraw free = freeDraw();
		stroke(canvasOf(free), 50, 100, 250, 100);
		// The stroke is left unsaved so that cancel has something to ask about; choosing the
		// negative button then returns to Edit.
		Phone.backAsks(free);
		free.findViewById(R.id.cancel_button).performClick();
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		Edit edit = Phone.follow(free);
		edit.findViewById(R.id.text_button).performClick();
		enterText("Hello", 1, 0);
		EditTexts texts = Phone.follow(edit);
		Phone.backAsks(texts);
		texts.findViewById(R.id.cancel_Button).performClick();
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Neither the red stroke nor the red text reached the photo that Edit shows after both
		// cancels.
		assertTrue(where(savedAndShown(texts), RED).isEmpty());
	}
}
