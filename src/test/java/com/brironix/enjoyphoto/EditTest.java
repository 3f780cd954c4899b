package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;
	private TheLikepics app;

	@Before
	public void setUp() throws Exception {
		Phone.install();
		app = (TheLikepics) RuntimeEnvironment.getApplication();
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** A 60x40 photo, red left half and blue right half, opened in the editor from the gallery. */
	private static Edit open() throws Exception {
		return Phone.openInEditor(Phone.photo("DCIM/p.jpg", 60, 40, RED, BLUE));
	}

	/** Picks the tool at the position from the tool list and returns the panel's title. */
	private static String tool(Edit edit, int position) {
		edit.findViewById(R.id.tools_button).performClick();
		((ListView) edit.findViewById(R.id.list1)).performItemClick(null, position, position);
		TextView title = (TextView) edit.findViewById(R.id.title_textview);
		return title == null ? null : title.getText().toString();
	}

	/** Clicks a panel button, or drags a seek bar to its end, and returns the preview once changed. */
	private static Bitmap tap(Edit edit, int id) throws Exception {
		Bitmap before = Phone.shown(edit);
		View view = edit.findViewById(id);
		if (view instanceof SeekBar) {
			Phone.idle();
			float x = view.getWidth(), y = view.getHeight() / 2f;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		} else {
			view.performClick();
		}
		Phone.waitFor(() -> Phone.shown(edit) != before);
		return Phone.shown(edit);
	}

	/** Tries the tool's button, leaving with cancel and then with Back: the picture and the main bar return. */
	private void cancelAndBack(Edit edit, int position, int button) throws Exception {
		for (int i = 0; i < 2; i++) {
			tool(edit, position);
			tap(edit, button);
			if (i == 0) edit.findViewById(R.id.cancel_button).performClick(); else Phone.back(edit);
			assertSame(app.getBitmap(), Phone.shown(edit));
			assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_done).getVisibility());
		}
	}

	/** The photo opened and flipped: blue left, red right. */
	private static Edit flipped() throws Exception {
		Edit edit = open();
		tool(edit, 2);
		tap(edit, R.id.flip_horizontal_button);
		edit.findViewById(R.id.apply_button).performClick();
		return edit;
	}

	/** Leaves for Effects and comes back without an effect, as the user may. */
	private static Edit viaEffects(Edit edit) throws Exception {
		edit.findViewById(R.id.effect_button).performClick();
		Effects effects = Phone.follow(edit);
		effects.findViewById(R.id.cancel_button).performClick();
		return Phone.follow(effects);
	}

	private static Results save(Edit edit) throws Exception {
		edit.findViewById(R.id.save_button).performClick();
		return Phone.follow(edit);
	}

	@Test
	public void pickedFileUriLoads() throws Exception {
		Edit edit = Phone.openInEditor(Uri.fromFile(Phone.photo("DCIM/f.jpg", 60, 40, RED, BLUE)));
		assertEquals(60, app.getBitmap().getWidth());
		Phone.assertColor(RED, Phone.shown(edit).getPixel(5, 5));
	}

	@Test
	public void unreadablePicturesSendTheUserHome() throws Exception {
		File junk = new File(Environment.getExternalStorageDirectory(), "DCIM/junk.jpg");
		junk.getParentFile().mkdirs();
		new FileOutputStream(junk).close();
		Edit edit = Phone.openInEditor(Phone.addToMediaStore(junk));
		assertEquals(edit.getString(R.string.could_not_load), ShadowToast.getTextOfLatestToast());
		assertEquals(Welcome.class.getName(), next(edit));

		Results results = Robolectric.buildActivity(Results.class, new Intent().putExtra("IMAGE_DATA", junk.getPath())).setup().get();
		assertEquals(results.getString(R.string.could_not_load), ShadowToast.getTextOfLatestToast());
		assertEquals(Welcome.class.getName(), next(results));
	}

	@Test
	public void cropWithoutCropAppSaysSoAndKeepsTheEdits() throws Exception {
		Edit edit = flipped();
		tool(edit, 0);
		assertEquals(edit.getString(R.string.cannot_find_crop), ShadowToast.getTextOfLatestToast());
		Phone.assertColor(BLUE, Phone.shown(viaEffects(edit)).getPixel(5, 5));
	}

	@Test
	public void cropAppGetsThePhotoAndItsResultIsLoaded() throws Exception {
		ResolveInfo crop = new ResolveInfo();
		crop.activityInfo = new ActivityInfo();
		crop.activityInfo.packageName = "com.example.crop";
		crop.activityInfo.name = "com.example.crop.Crop";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
		Edit edit = flipped();
		// no writable storage, then a cancelled crop: the edits stay
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tool(edit, 0);
		assertEquals(edit.getString(R.string.check_permission), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		edit = viaEffects(edit);
		tool(edit, 0);
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		edit = viaEffects(edit);
		Phone.assertColor(BLUE, Phone.shown(edit).getPixel(5, 5));

		tool(edit, 0);
		Intent intent = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.example.crop.Crop", intent.getComponent().getClassName());
		Bitmap photo = BitmapFactory.decodeFile(intent.getData().getPath());
		Phone.assertColor(BLUE, photo.getPixel(5, 5));
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// the crop app keeps the right half, now red
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(photo, 30, 0, 30, 40).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		Phone.drawn(edit.findViewById(R.id.image_view)); // the phone draws while the crop loads
		Phone.idle();
		assertEquals(30, app.getBitmap().getWidth());
		Phone.assertColor(RED, Phone.shown(edit).getPixel(5, 5));
		assertTrue(Phone.rows.stream().noneMatch(row -> ((String) row[1]).contains("temp_")));
	}

	@Test
	public void rotateTurnsAndBackForgetsTheAngle() throws Exception {
		Edit edit = open();
		assertEquals(edit.getString(R.string.rotate_tool), tool(edit, 1));
		Bitmap turned = tap(edit, R.id.rotate90_button);
		assertEquals(40, turned.getWidth());
		Phone.assertColor(RED, turned.getPixel(20, 5));
		assertEquals(60, tap(edit, R.id.rotate_90_button).getWidth());
		Phone.assertColor(BLUE, tap(edit, R.id.rotate180_button).getPixel(5, 5));
		edit.findViewById(R.id.apply_button).performClick();
		Phone.assertColor(BLUE, app.getBitmap().getPixel(5, 5));

		cancelAndBack(edit, 1, R.id.rotate90_button);
		tool(edit, 1);
		assertEquals(40, tap(edit, R.id.rotate90_button).getWidth());
	}

	@Test
	public void flipMirrorsAndBackForgetsTheCount() throws Exception {
		Edit edit = open();
		assertEquals(edit.getString(R.string.flip_tool), tool(edit, 2));
		Phone.assertColor(BLUE, tap(edit, R.id.flip_horizontal_button).getPixel(5, 5));
		Phone.assertColor(RED, tap(edit, R.id.flip_horizontal_button).getPixel(5, 5));
		tap(edit, R.id.flip_horizontal_button);
		edit.findViewById(R.id.apply_button).performClick();
		Phone.assertColor(BLUE, app.getBitmap().getPixel(5, 5));

		cancelAndBack(edit, 2, R.id.flip_horizontal_button);
		tool(edit, 2);
		Phone.assertColor(RED, tap(edit, R.id.flip_horizontal_button).getPixel(5, 5));
	}

	@Test
	public void brightnessContrastSaturationPreviewApplyCancelAndBack() throws Exception {
		Edit edit = Phone.openInEditor(Phone.photo("DCIM/c.jpg", 60, 40, 0xff804020, 0xff804020));
		// each at the bar's right end: brightness x1.5, then contrast and saturation x2.25
		int[][] tools = {{3, R.string.brightness_tool, R.id.brightness_seekbar, 0xffc06030},
				{4, R.string.contrast_tool, R.id.contrast_seekbar, 0xffff3800},
				{5, R.string.saturation_tool, R.id.saturation_seekbar, 0xffff0800}};
		for (int[] t : tools) {
			cancelAndBack(edit, t[0], t[2]);
			assertEquals(edit.getString(t[1]), tool(edit, t[0]));
			Phone.assertColor(t[3], tap(edit, t[2]).getPixel(5, 5));
			edit.findViewById(R.id.apply_button).performClick();
			Phone.assertColor(t[3], app.getBitmap().getPixel(5, 5));
		}
	}

	@Test
	public void saveWritesAJpegThatResultsShows() throws Exception {
		Results results = save(open());
		String path = results.getIntent().getStringExtra("IMAGE_DATA");
		assertTrue(path, path.matches(Environment.getExternalStorageDirectory() + "/EnjoyPhoto/IMG_\\d{8}_\\d{6}\\.jpeg"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap saved = BitmapFactory.decodeFile(path, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertTrue(Phone.rows.stream().anyMatch(row -> path.equals(row[1])));
		Phone.assertColor(RED, saved.getPixel(5, 5));
		Phone.assertColor(BLUE, saved.getPixel(55, 5));
		Phone.assertColor(RED, Phone.shown(results).getPixel(5, 5));
	}

	@Test
	public void discardAndBackAskToSave() throws Exception {
		Edit edit = open();
		edit.findViewById(R.id.discard_button).performClick();
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Welcome.class.getName(), next(edit));
		assertNull(app.getBitmap());

		edit = open();
		Phone.back(edit);
		assertFalse(edit.isFinishing());
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Results.class.getName(), next(edit));
	}

	@Test
	public void buttonsOpenTheOtherScreens() throws Exception {
		Edit edit = open();
		edit.findViewById(R.id.collage_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoDialog);
		edit.findViewById(R.id.text_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TextDialog);
		int[] buttons = {R.id.effect_button, R.id.colors_button, R.id.frames_button, R.id.stickers_button, R.id.paint_button};
		Class<?>[] screens = {Effects.class, Filters.class, EditFrames.class, EditFaces.class, FreeDraw.class};
		for (int i = 0; i < buttons.length; i++) {
			edit.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(edit));
		}
	}

	@Test
	public void resultsSharesViewsRatesSetsTheWallpaperAndGoesHome() throws Exception {
		Results results = save(open());
		Uri file = Uri.fromFile(new File(results.getIntent().getStringExtra("IMAGE_DATA")));
		results.findViewById(R.id.share_Button).performClick();
		Intent share = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM));
		results.findViewById(R.id.view_Button).performClick();
		Intent view = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(file, view.getData());
		results.findViewById(R.id.star_Button).performClick();
		assertEquals("market://details?id=com.lighttouch.photoeditor", shadowOf(results).getNextStartedActivity().getDataString());

		results.findViewById(R.id.wallpaper_Button).performClick();
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(results)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Phone.assertColor(BLUE, wallpaper.getPixel(55, 5));

		shadowOf(app).checkActivities(true);
		results.findViewById(R.id.star_Button).performClick();
		assertEquals(results.getString(R.string.not_found_google_play), ShadowToast.getTextOfLatestToast());

		Phone.back(results);
		Intent home = shadowOf(results).getNextStartedActivity();
		assertEquals(Welcome.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}
}
