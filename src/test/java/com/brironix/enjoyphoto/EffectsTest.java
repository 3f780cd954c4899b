/*
 * Drives the Effects and Filters screens reached from Edit. It checks that tapping a row only
 * previews, leaving the bitmap held by TheLikepics untouched, and that apply writes the preview
 * into that bitmap and back to Edit. It also checks that leaving asks a question only once
 * something was previewed. Every test starts with open, which writes and registers a photo, opens
 * Edit, snapshots the app bitmap into original and follows the pressed button.
 */
package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	/**
	 * Immutable copy of the app bitmap, taken as Edit opens. sameAs against it also fails on a
	 * size difference, so it shows whether the shared bitmap was replaced or changed.
	 */
	private Bitmap original;

	@Before
	public void setUp() throws Exception {
		Phone.install();
	}

	/** Opens an 80x60 blue | yellow photo with a black patch top left in Edit and follows the button. */
	private <T extends Activity> T open(int button) throws Exception {
		File photo = Phone.photo("DCIM/e.jpg", 80, 60, 0xff3060c0, 0xffe0c040);
		Bitmap b = BitmapFactory.decodeFile(photo.getPath()).copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(b).drawRect(10, 10, 30, 25, new Paint());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		Edit edit = Phone.openInEditor(photo);
		original = app(edit).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		edit.findViewById(button).performClick();
		return Phone.follow(edit);
	}

	private static TheLikepics app(Activity a) {
		return (TheLikepics) a.getApplication();
	}

	private static void tap(Activity a, int row) {
		ListView list = (ListView) a.findViewById(R.id.list1);
		// A freshly made row view stands in for the clicked child, with the row as both position
		// and id; idle then runs what the click posted, so the preview is drawn before any check.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Phone.idle();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.effectName)).getText().toString();
	}

	@Test
	public void effectsPreviewEveryRowAndApplyTheLastOne() throws Exception {
		Effects effects = open(R.id.effect_button);
		assertEquals("Effect: Original", title(effects));
		ListView list = (ListView) effects.findViewById(R.id.list1);
		for (int row = 0; row < 20; row++) {
			tap(effects, row);
			TextView item = (TextView) list.getAdapter().getView(row, null, list);
			assertEquals("row " + row, "Effect: " + item.getText(), title(effects));
			assertFalse("row " + row, original.sameAs(Phone.shown(effects)));
			// On screen each preview must differ from the original, while the app bitmap still
			// equals it, so a preview stays on the screen's own picture.
			assertTrue("row " + row, original.sameAs(app(effects).getBitmap()));
		}
		Bitmap preview = Phone.shown(effects);
		effects.findViewById(R.id.apply_button).performClick();
		assertTrue(preview.sameAs(app(effects).getBitmap()));
		Edit edit = Phone.follow(effects);
		assertTrue(preview.sameAs(Phone.shown(edit)));
	}

	@Test
	public void pencilSketchTurnsFlatAreasLightAndEdgesDark() throws Exception {
		Effects effects = open(R.id.effect_button);
		tap(effects, 1);
		Bitmap sketch = Phone.shown(effects);
		// the sketch is scaled to fit a square of the shorter side: 60x45
		for (int x : new int[] {5, 50})
			assertTrue(gray(sketch.getPixel(x, 38)) > 240);
		// Scaling 80x60 by 0.75 puts the blue/yellow split at x=30 and the patch's bottom near
		// y=19, so x=29 at y=38 sits on the colour edge while x=5 and x=50 lie in flat halves.
		assertTrue(gray(sketch.getPixel(29, 38)) < 200);
	}

	private static int gray(int c) {
		return (((c >> 16) & 0xff) + ((c >> 8) & 0xff) + (c & 0xff)) / 3;
	}

	@Test
	public void cancelAsksOnlyAfterAPreview() throws Exception {
		for (int button : new int[] {R.id.effect_button, R.id.colors_button}) {
			Activity screen = open(button);
			// which 0 cancels with nothing previewed and must close at once; otherwise row 7 is
			// previewed, then Back is answered No or the cancel button is answered Yes, and only
			// Yes leaves the app bitmap changed.
			for (int which : new int[] {0, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
				if (which != 0)
					tap(screen, 7);
				if (which == AlertDialog.BUTTON_NEGATIVE) Phone.back(screen);
				else screen.findViewById(R.id.cancel_button).performClick();
				assertEquals(which == 0, screen.isFinishing());
				if (which != 0)
					Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), which);
				Edit edit = Phone.follow(screen);
				assertEquals(which != AlertDialog.BUTTON_POSITIVE, original.sameAs(app(edit).getBitmap()));
				// original is not retaken between rounds; that still holds because only the last
				// round, POSITIVE, changes the bitmap.
				edit.findViewById(button).performClick();
				screen = Phone.follow(edit);
			}
		}
	}

	@Test
	public void filtersPreviewEveryRowOnTheViewAndApplyBakesIt() throws Exception {
		Filters filters = open(R.id.colors_button);
		assertEquals("Colors: Original", title(filters));
		ListView list = (ListView) filters.findViewById(R.id.list1);
		// the image view as drawn on screen, colour filter included
		View image = filters.findViewById(R.id.image_view);
		int x = 80, y = image.getHeight() / 2;
		int before = Phone.drawn(image).getPixel(x, y);
		for (int row = 0; row < 17; row++) {
			tap(filters, row);
			TextView item = (TextView) list.getAdapter().getView(row, null, list);
			assertEquals("row " + row, "Colors: " + item.getText(), title(filters));
			assertTrue("row " + row, before != Phone.drawn(image).getPixel(x, y));
			assertTrue("row " + row, original.sameAs(app(filters).getBitmap()));
		}
		tap(filters, 2); // Blackout: each colour times 1.41, alpha kept
		int preview = Phone.drawn(image).getPixel(x, y);
		filters.findViewById(R.id.apply_button).performClick();
		Phone.assertColor(preview, app(filters).getBitmap().getPixel(20, 30));
		// Blue 0x3060c0 times 1.41 gives 48 to 68 (0x44), 96 to 135 (0x87) and 192 to 271, capped
		// at 255 (0xff), within assertColor's tolerance of 24 per channel.
		Phone.assertColor(0xff4487ff, preview);
		Phone.assertColor(preview, Phone.shown(Phone.follow(filters)).getPixel(20, 30));
	}
}
