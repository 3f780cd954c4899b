/*
 * Drives the picture-in-picture screen Main, opened through Welcome's pip_button with a picked
 * photo. It covers the thumbnail strip, the hole each pip cuts in its frame layer, dragging,
 * pinching and turning the photo, and leaving through OK, Cancel or Back. open registers the photo
 * with Phone's media store, hands it to Welcome as the pick result and follows to Main. saved
 * presses a button, checks the Results intent and that main is finishing, then decodes the saved
 * JPEG.
 */
package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PipTest {

	private Main main;
	/**
	 * First child of faces_gallery; its children are the pip items that tap clicks by index.
	 */
	private ViewGroup strip;

	@Before
	public void setUp() throws Exception {
		Phone.install();
	}

	/** Picks the photo from Welcome's pip_button and opens Main with it. */
	private void open(File photo) throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.pip_button).performClick();
		// Hands Welcome the pick result as the gallery would, a content Uri from Phone's media
		// store, before following to the screen Welcome started.
		shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Phone.addToMediaStore(photo)));
		main = Phone.follow(welcome);
		strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.faces_gallery)).getChildAt(0);
	}

	private void open() throws Exception {
		open(Phone.photo("DCIM/pip.jpg", 800, 600, 0xffff0000, 0xff00ff00));
	}

	private void tap(int pip) {
		strip.getChildAt(pip).performClick();
		Phone.idle();
	}

	private int screenPixel(int x, int y) {
		// Draws the whole window, so the pixel is what the screen shows, overlays included, in
		// window coordinates.
		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}

	/** Presses a button and returns the saved picture of the Results screen it opened. */
	private Bitmap saved(View button) {
		button.performClick();
		Phone.idle();
		Intent results = shadowOf(main).getNextStartedActivity();
		assertEquals(Results.class.getName(), results.getComponent().getClassName());
		// Results gets the saved file's path in IMAGE_DATA, not the picture itself; the file is
		// decoded back to check what was written.
		String path = results.getStringExtra("IMAGE_DATA");
		assertTrue(path, path.contains("/EnjoyPhoto/IMG_") && path.endsWith(".jpeg"));
		assertTrue(main.isFinishing());
		return BitmapFactory.decodeFile(path);
	}

	private static void assertBlurred(int pixel) {
		// A blur mixes the red and green halves, so both channels exceed 64; pure red 0xffff0000
		// fails with green at 0.
		assertTrue(String.format("#%08x", pixel), Color.red(pixel) > 64 && Color.green(pixel) > 64);
	}

	@Test
	public void pickedPhotoShowsWithThePipsInTheStrip() throws Exception {
		open();
		Phone.assertColor(0xffff0000, screenPixel(60, 240));
		Phone.assertColor(0xff00ff00, screenPixel(260, 240));

		// thumbnails of 60 px grown for mdpi, each showing its pip's ring
		int[][] rings = {{10, 35, 0xff1565c0}, {15, 35, 0xffc62828}, {35, 12, 0xff2e7d32}};
		assertEquals(rings.length, strip.getChildCount());
		for (int i = 0; i < rings.length; i++) {
			final ImageView thumb = (ImageView) strip.getChildAt(i).findViewById(R.id.image);
			// Thumbnails arrive from worker threads, so waitFor lets them finish until the bitmap
			// reaches the 70 px width.
			Phone.waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 70);
			Bitmap b = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
			assertEquals(71, b.getHeight());
			Phone.assertColor(rings[i][2], b.getPixel(rings[i][0], rings[i][1]));
		}

		View list = main.findViewById(R.id.ll_lisview);
		main.findViewById(R.id.show_Button).performClick();
		assertEquals(View.GONE, list.getVisibility());
		main.findViewById(R.id.show_Button).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void tappedPipsFrameThePhotoOverItsBlurAndOkSavesIt() throws Exception {
		open();
		tap(0);
		// The second tap replaces the first style, which is why the circle's ring is missing
		// below.
		tap(2);
		Bitmap out = saved(main.findViewById(R.id.ok_Button));
		assertEquals(632, out.getWidth());
		assertEquals(632, out.getHeight());
		// sharp photo in the hexagon's hole, its blurred copy around, the hexagon and the border
		Phone.assertColor(0xffff0000, out.getPixel(320, 316));
		Phone.assertColor(0xff00ff00, out.getPixel(350, 316));
		assertBlurred(out.getPixel(316, 40));
		assertBlurred(out.getPixel(316, 98)); // the circle's ring is gone
		Phone.assertColor(0xff2e7d32, out.getPixel(316, 112));
		Phone.assertColor(0xff8b6508, out.getPixel(2, 316));
	}

	private void touch(int action, float... xy) {
		// Touches go to the decor view, so the window routes them to whatever lies under each
		// point.
		Phone.touch(main.getWindow().getDecorView(), action, xy);
	}

	@Test
	public void photoDragsPinchesAndTurns() throws Exception {
		open(Phone.photo("DCIM/band.jpg", 800, 200, 0xffff0000, 0xff00ff00));
		tap(0);
		touch(MotionEvent.ACTION_DOWN, 60, 240);
		touch(MotionEvent.ACTION_MOVE, 100, 240); // drag 40 px right
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(second, 100, 240, 220, 150);
		// Measured from the held finger at (100,240), the second finger is 190 px off at (252,126)
		// and 380 px at (404,12), a doubling; the next two points stay 380 px away while their
		// direction turns 45 and then 90 degrees clockwise, from (304,-228) to (228,304).
		touch(MotionEvent.ACTION_MOVE, 100, 240, 252, 126);
		touch(MotionEvent.ACTION_MOVE, 100, 240, 404, 12); // spread to twice the span
		touch(MotionEvent.ACTION_MOVE, 100, 240, 476.18f, 293.74f);
		touch(MotionEvent.ACTION_MOVE, 100, 240, 328, 544); // turn a quarter clockwise
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 240, 328, 544);
		touch(MotionEvent.ACTION_UP, 100, 240);

		Bitmap out = saved(main.findViewById(R.id.ok_Button));
		// the band, now upright and twice as big, red half on top, moved right in the circle
		Phone.assertColor(0xffff0000, out.getPixel(300, 250));
		Phone.assertColor(0xff00ff00, out.getPixel(300, 420));
		Phone.assertColor(0xffffffff, out.getPixel(230, 250));
	}

	@Test
	public void eachPipValueFormCutsItsHole() throws Exception {
		open();
		// points in pip space: inside the circle and rectangle; only the hexagon; only the rectangle
		int[][] points = {{313, 120}, {100, 313}, {160, 500}};
		// holes[pip][point] says whether that point of the pip's layer is fully transparent: pip 0
		// clears only the first, pip 1 the first and third, pip 2 only the second.
		boolean[][] holes = {{true, false, false}, {true, false, true}, {false, true, false}};
		for (int pip = 0; pip < holes.length; pip++) {
			tap(pip);
			// The layer is read from the FrameView with id 91011 after each tap, so every pip is
			// checked on the layer its own tap built.
			Bitmap layer = ((FrameView) main.findViewById(91011)).getmBitmap();
			for (int i = 0; i < points.length; i++) {
				assertEquals("pip " + pip + " point " + i, holes[pip][i], Color.alpha(layer.getPixel(points[i][0], points[i][1])) == 0);
			}
		}
	}

	@Test
	public void cancelAfterAStyleAsksAndNoGoesHome() throws Exception {
		open();
		tap(1);
		main.findViewById(R.id.cancel_Button).performClick();
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Welcome.class.getName(), home.getComponent().getClassName());
		// The home intent must carry exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAfterAStyleAsksAndYesSaves() throws Exception {
		open();
		tap(1);
		Phone.back(main);
		// Back after a style does not close Main; it shows the question whose Yes button saves as
		// OK does.
		assertFalse(main.isFinishing());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		Bitmap out = saved(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		Phone.assertColor(0xffc62828, out.getPixel(316, 100)); // the rectangle's top side
	}

	@Test
	public void leavingBeforeAnyStyleGoesHomeAtOnce() throws Exception {
		open();
		main.findViewById(R.id.cancel_Button).performClick();
		assertEquals(Welcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// No question may be showing: leaving with nothing styled goes straight to Welcome.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void okBeforeAnyStyleSavesNothingAndThePipsStillWork() throws Exception {
		open();
		main.findViewById(R.id.ok_Button).performClick();
		Phone.idle();
		// OK with no style starts nothing; the later tap and save show the screen still responds.
		assertNull(shadowOf(main).getNextStartedActivity());
		tap(0);
		Bitmap out = saved(main.findViewById(R.id.ok_Button));
		// With only the circle tapped, its ring stays at (316,98), unlike the hexagon case where
		// that point is blurred.
		Phone.assertColor(0xff1565c0, out.getPixel(316, 98)); // the circle's ring
	}

	@Test
	public void unreadablePhotoGoesHome() throws Exception {
		File notAPhoto = Phone.photo("DCIM/bad.jpg", 10, 10, 0, 0);
		// Overwriting the JPEG with text leaves a file that exists but cannot decode, so Main
		// shows the could_not_load toast and returns to Welcome.
		Files.write(notAPhoto.toPath(), "not a picture".getBytes());
		open(notAPhoto);
		assertEquals(main.getString(R.string.could_not_load), ShadowToast.getTextOfLatestToast());
		assertEquals(Welcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
