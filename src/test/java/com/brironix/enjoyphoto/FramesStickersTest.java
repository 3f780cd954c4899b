package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Frames and stickers, started from Edit on an mdpi 320x470 screen. */
@RunWith(RobolectricTestRunner.class)
public class FramesStickersTest {

	private static final int BLACK = 0xff000000, BLUE = 0xff0000ff, GREY = 0xff808080, WHITE = 0xffffffff;
	private static final int RED_FRAME = 0xffb71c1c, GREEN_FRAME = 0xff1b5e20;
	private static final int PHOTO = 0xff00a000, ORANGE = 0xfffb8c00, PURPLE = 0xff7b1fa2;
	private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
	/**
	 * Pointer index 1 in the action's index bits makes these the second finger's down and up.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	// The sticker photo is 320x640: fitted to the 320 px width it starts 127 px above the screen.
	private static final int Y = 127;

	@Before
	public void setUp() throws Exception {
		Phone.install();
	}

	private static <T extends Activity> T open(int button, int w, int h, int left, int right) throws Exception {
		Edit edit = Phone.openInEditor(Phone.photo("DCIM/p.jpg", w, h, left, right));
		edit.findViewById(button).performClick();
		return Phone.follow(edit);
	}

	private static View item(Activity screen, int strip, int n) {
		return ((ViewGroup) ((ViewGroup) screen.findViewById(strip)).getChildAt(0)).getChildAt(n);
	}

	/** Taps item n of the strip; the screen then lays out what it added. */
	private static void tap(Activity screen, int strip, int n) {
		item(screen, strip, n).performClick();
		Phone.idle();
	}

	private static void click(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++) screen.findViewById(id).performClick();
	}

	/** Waits for the screen to close and returns what the Edit screen it opened shows. */
	private static Bitmap back(Activity screen) throws Exception {
		// waitFor gives up silently after about 10 s, so a screen that never closes fails later,
		// in follow or in the asserts.
		Phone.waitFor(screen::isFinishing);
		return Phone.shown(Phone.follow(screen));
	}

	/** Declines with Back, accepts with the cancel button; either way the screen stays for the question. */
	private static void cancel(Activity screen, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) Phone.back(screen);
		else screen.findViewById(R.id.cancel_Button).performClick();
		// The question must keep the screen open until it is answered.
		assertFalse(screen.isFinishing());
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), which);
	}

	@Test
	public void frameIsComposedWithTheMovedTurnedTintedPhoto() throws Exception {
		EditFrames frames = open(R.id.frames_button, 200, 160, BLACK, BLUE);
		ImageView thumb = item(frames, R.id.frames_gallery, 0).findViewById(R.id.image);
		// The thumbnail loads in the background; a width of 110 marks it as loaded.
		Phone.waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 110);
		Phone.assertColor(RED_FRAME, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(2, 2));

		tap(frames, R.id.frames_gallery, 0);
		// The photo sits centred at (160,192.5); pinch it 1.5x there, then drag it by (-40,-40).
		View photo = frames.findViewById(R.id.Orig_Image);
		// Fingers at x 110 and 210 (span 100) spread to 85 and 235 (span 150) about the same
		// centre x 160: 1.5x with no shift.
		Phone.touch(photo, DOWN, 110, 192.5f);
		Phone.touch(photo, SECOND_DOWN, 110, 192.5f, 210, 192.5f);
		Phone.touch(photo, MOVE, 85, 192.5f, 235, 192.5f);
		Phone.touch(photo, SECOND_UP, 85, 192.5f, 235, 192.5f);
		Phone.touch(photo, UP, 85, 192.5f);
		// One finger going from (160,200) to (120,160) drags the photo by (-40,-40).
		Phone.touch(photo, DOWN, 160, 200);
		Phone.touch(photo, MOVE, 120, 160);
		Phone.touch(photo, UP, 120, 160);
		frames.findViewById(R.id.collage_photos_tools_button).performClick();
		// 18 presses make the quarter turn, so each press turns 5 degrees.
		click(frames, R.id.right_Rotate_Button, 18);
		frames.findViewById(R.id.color_Button).performClick();
		ListView rows = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		assertEquals(11, rows.getCount());
		// Row 10 is the last of the 11 colours, clicked with a null view; the asserts expect it to
		// keep black and turn blue grey.
		rows.performItemClick(null, 10, 10);
		frames.findViewById(R.id.ok_Button).performClick();

		// Frame pixels = screen pixels x 1.25; the photo, turned a quarter clockwise about the
		// screen centre, spans x 153..453, y 66..441, its black half now on top.
		Bitmap out = back(frames);
		// 320x400 screen px times 1.25 gives the 400x500 frame.
		assertEquals(400, out.getWidth());
		assertEquals(500, out.getHeight());
		Phone.assertColor(RED_FRAME, out.getPixel(20, 20));
		// x 120 lies left of the photo's span, where the frame shows white.
		Phone.assertColor(WHITE, out.getPixel(120, 250));
		Phone.assertColor(BLACK, out.getPixel(170, 100));
		Phone.assertColor(GREY, out.getPixel(170, 400));
	}

	@Test
	public void stickersAreComposedInZOrderAfterTheTools() throws Exception {
		EditFaces faces = open(R.id.stickers_button, 320, 640, PHOTO, PHOTO);
		tap(faces, R.id.faces_gallery, 0);
		// The circle comes at (150,300), centre (210,360); drag its centre to (230,340).
		View circle = ((ViewGroup) faces.findViewById(R.id.frame_layout)).getChildAt(0);
		Phone.touch(circle, DOWN, 210, 360);
		Phone.touch(circle, MOVE, 230, 340);
		Phone.touch(circle, UP, 230, 340);
		faces.findViewById(R.id.show_Button).performClick();
		// The triangle (top-left half) comes on top, selected; flip it, turn it a quarter
		// clockwise, zoom it 1.5x and nudge its centre to (230,340): its bottom-right half is filled.
		tap(faces, R.id.faces_gallery, 3);
		click(faces, R.id.h_flip_button, 1);
		// Here 30 presses make the quarter turn, 3 degrees each.
		click(faces, R.id.r_rotate_button, 30);
		click(faces, R.id.zoom_in_button, 5);
		// Ten presses each way move the centre from (210,360) to (230,340), 2 px per press.
		click(faces, R.id.arrow_right_button, 10);
		click(faces, R.id.arrow_up_button, 10);
		faces.findViewById(R.id.ok_Button).performClick();

		Bitmap out = back(faces);
		assertEquals(320, out.getWidth());
		// Points are offsets from the triangle's final centre (230,340), shifted down by Y into
		// photo rows.
		Phone.assertColor(PURPLE, out.getPixel(230 - 20, 340 + 60 + Y));
		Phone.assertColor(PURPLE, out.getPixel(230 + 75, 340 + 75 + Y));
		Phone.assertColor(PURPLE, out.getPixel(230 + 40, 340 + 10 + Y));
		Phone.assertColor(ORANGE, out.getPixel(230 - 40, 340 - 20 + Y));
	}

	@Test
	public void clockwiseFingersTurnTheStickerClockwise() throws Exception {
		EditFaces faces = open(R.id.stickers_button, 320, 640, PHOTO, PHOTO);
		tap(faces, R.id.faces_gallery, 3);
		// One finger holds the triangle's centre (210,360); the other goes from its right to below it.
		View sticker = ((ViewGroup) faces.findViewById(R.id.frame_layout)).getChildAt(0);
		Phone.touch(sticker, DOWN, 210, 360);
		Phone.touch(sticker, SECOND_DOWN, 210, 360, 260, 360);
		// The second finger stays about 50 px from the held centre while going from its right to
		// below it: a quarter turn clockwise with y pointing down, and no zoom.
		Phone.touch(sticker, MOVE, 210, 360, 245, 395);
		Phone.touch(sticker, MOVE, 210, 360, 210, 410);
		Phone.touch(sticker, SECOND_UP, 210, 360, 210, 410);
		Phone.touch(sticker, UP, 210, 360);
		faces.findViewById(R.id.ok_Button).performClick();

		// The filled top-left half has turned to the top-right.
		Bitmap out = back(faces);
		Phone.assertColor(PURPLE, out.getPixel(210 + 40, 360 - 30 + Y));
		Phone.assertColor(PHOTO, out.getPixel(210 - 40, 360 + 30 + Y));
	}

	@Test
	public void deletedStickerIsLeftOut() throws Exception {
		EditFaces faces = open(R.id.stickers_button, 320, 640, PHOTO, PHOTO);
		tap(faces, R.id.faces_gallery, 0);
		tap(faces, R.id.faces_gallery, 3);
		faces.findViewById(R.id.collage_photos_tools_button).performClick();
		// Delete removes the selected sticker, which is the triangle tapped last.
		faces.findViewById(R.id.delete_Button).performClick();
		faces.findViewById(R.id.ok_Button).performClick();

		Bitmap out = back(faces);
		Phone.assertColor(ORANGE, out.getPixel(210, 360 + Y));
		// (160,310) lies in the circle's box but outside the circle, where the triangle's filled
		// half would be; photo green shows the triangle is gone.
		Phone.assertColor(PHOTO, out.getPixel(160, 310 + Y));
	}

	@Test
	public void cancelAsksAndOnlyYesKeepsTheFrameOrSticker() throws Exception {
		EditFrames frames = open(R.id.frames_button, 320, 640, PHOTO, PHOTO);
		tap(frames, R.id.frames_gallery, 1);
		cancel(frames, DialogInterface.BUTTON_NEGATIVE);
		Edit edit = Phone.follow(frames);
		// A kept frame would make the output 500 high; 640 is the bare photo, so No dropped it.
		assertEquals(640, Phone.shown(edit).getHeight());

		edit.findViewById(R.id.stickers_button).performClick();
		EditFaces faces = Phone.follow(edit);
		tap(faces, R.id.faces_gallery, 0);
		cancel(faces, DialogInterface.BUTTON_NEGATIVE);
		edit = Phone.follow(faces);
		Phone.assertColor(PHOTO, Phone.shown(edit).getPixel(210, 360 + Y));

		edit.findViewById(R.id.stickers_button).performClick();
		faces = Phone.follow(edit);
		tap(faces, R.id.faces_gallery, 0);
		cancel(faces, DialogInterface.BUTTON_POSITIVE);
		// Composing after Yes may take worker time, so the screen must close before it is
		// followed.
		Phone.waitFor(faces::isFinishing);
		edit = Phone.follow(faces);
		Phone.assertColor(ORANGE, Phone.shown(edit).getPixel(210, 360 + Y));

		edit.findViewById(R.id.frames_button).performClick();
		frames = Phone.follow(edit);
		tap(frames, R.id.frames_gallery, 1);
		cancel(frames, DialogInterface.BUTTON_POSITIVE);
		Bitmap out = back(frames);
		assertEquals(500, out.getHeight());
		Phone.assertColor(GREEN_FRAME, out.getPixel(5, 5));
	}
}
