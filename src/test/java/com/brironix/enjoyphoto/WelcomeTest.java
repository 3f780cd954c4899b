/*
 * Opens the home screen before each test and follows each of its entries to the activity it
 * starts. Gallery and picture-in-picture picks go through a chooser and come back as media store
 * results; a camera shot comes back as a file whose EXIF orientation the editor applies. Further
 * tests cover the collage button, thumbnails of recent photos, the more-apps store links, and the
 * rating dialog shown on back, whose skip box holds for later starts.
 */
package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private Welcome welcome;

	@Before
	public void setUp() throws Exception {
		Phone.install();
		// Built after Phone.install so the activity starts in that setup.
		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
	}

	@Test
	public void galleryPickOpensThePhotoInTheEditor() throws Exception {
		File photo = Phone.photo("DCIM/red.jpg", 60, 40, 0xffff0000, 0xffff0000);
		welcome.findViewById(R.id.gallery_button).performClick();
		Intent chooser = shadowOf(welcome).getNextStartedActivity();
		// The gallery button starts a chooser that wraps the real GET_CONTENT pick for images in
		// EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// The pick comes back through the chooser intent carrying the photo's media store uri as
		// data.
		shadowOf(welcome).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Phone.addToMediaStore(photo)));
		Edit edit = Phone.follow(welcome);
		Phone.assertColor(0xffff0000, Phone.shown(edit).getPixel(5, 5));
	}

	@Test
	public void pictureInPicturePickOpensMain() throws Exception {
		File photo = Phone.photo("DCIM/pip.jpg", 60, 40, 0xff0000ff, 0xff0000ff);
		welcome.findViewById(R.id.pip_button).performClick();
		Intent chooser = shadowOf(welcome).getNextStartedActivity();
		shadowOf(welcome).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Phone.addToMediaStore(photo)));
		// A picture-in-picture pick starts Main, not Edit.
		assertEquals(Main.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledPickStaysHome() {
		welcome.findViewById(R.id.gallery_button).performClick();
		shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// A cancelled pick with no data starts nothing.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void cameraCaptureOpensTheShotInTheEditor() throws Exception {
		welcome.findViewById(R.id.camera_button).performClick();
		Intent capture = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.getPath().contains("/EnjoyPhoto/IMG_"));

		// the camera app writes the shot, turned a quarter, to the file it was given
		File shot = new File(output.getPath());
		// A 60x40 photo, red on the left half and blue on the right, is moved to the path the
		// capture intent asked for.
		assertTrue(Phone.photo("x.jpg", 60, 40, 0xffff0000, 0xff0000ff).renameTo(shot));
		ExifInterface exif = new ExifInterface(shot.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		shadowOf(welcome).receiveResult(capture, Activity.RESULT_OK, null);
		Edit edit = Phone.follow(welcome);
		// the editor turns it upright: the red left half on top
		assertEquals(40, ((TheLikepics) edit.getApplication()).getBitmap().getWidth());
		// In the upright 40x60 picture, y 5 is in the red top half and y 55 in the blue bottom
		// half.
		Phone.assertColor(0xffff0000, Phone.shown(edit).getPixel(20, 5));
		Phone.assertColor(0xff0000ff, Phone.shown(edit).getPixel(20, 55));
	}

	@Test
	public void collageButtonOpensTheCollageStart() {
		welcome.findViewById(R.id.collage_welcom_button).performClick();
		assertEquals(StartCollage.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void newestPhotosShowAsThumbnailsAndOpen() throws Exception {
		Phone.addToMediaStore(Phone.photo("DCIM/a.jpg", 400, 300, 0xff000000, 0xff000000));
		File older = Phone.photo("DCIM/b.jpg", 400, 300, 0xffffffff, 0xffffffff);
		Phone.addToMediaStore(older);
		Phone.addToMediaStore(Phone.photo("DCIM/c.jpg", 400, 300, 0xff0000ff, 0xff0000ff));
		// Rebuilt after the three photos are added, since the activity from setUp started before
		// they existed.
		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		final View second = welcome.findViewById(R.id.imgBtn2);
		// The thumbnails become visible later, so this polls instead of checking once.
		Phone.waitFor(() -> second.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.imgBtn1).getVisibility());
		Bitmap thumb = ((BitmapDrawable) ((ImageView) second).getDrawable()).getBitmap();
		// The thumbnail is scaled down from the 400 px photo but stays at least 120 px wide.
		assertTrue(thumb.getWidth() < 400 && thumb.getWidth() >= 120);

		second.performClick();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Edit.class.getName(), next.getComponent().getClassName());
		// The second thumbnail is b.jpg, added between a and c; tapping it sets the app's uri to
		// that file and opens Edit.
		assertEquals(older.getAbsolutePath(), ((TheLikepics) welcome.getApplication()).getMyUri().getPath());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void moreAppsRowsOpenTheStoreAndBackCloses() {
		int[] rows = {R.id.smswonder, R.id.pip_photo, R.id.photo_editor};
		String[] apps = {"com.lighttouch.smswonder", "com.lighttouch.pictureinpicture", "com.lighttouch.photoeditor"};
		for (int i = 0; i < rows.length; i++) {
			// Each row tap closes the dialog, so it is reopened on every pass.
			welcome.findViewById(R.id.more_apps).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(rows[i]).performClick();
			assertEquals("market://details?id=" + apps[i], shadowOf(welcome).getNextStartedActivity().getDataString());
			assertFalse(dialog.isShowing());
		}
		welcome.findViewById(R.id.more_apps).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.backButton).performClick();
		assertFalse(dialog.isShowing());
	}

	private AlertDialog pressBack() {
		// Back does not close the screen; it shows the rating dialog, which the caller gets back.
		Phone.back(welcome);
		assertFalse(welcome.isFinishing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void backAsksToRateAndOpensTheStore() {
		AlertDialog rate = pressBack();
		Phone.press(rate, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.brironix.enjoyphoto", shadowOf(welcome).getNextStartedActivity().getDataString());
	}

	@Test
	public void backWithSkipTickedClosesAtOnceNextTime() {
		AlertDialog rate = pressBack();
		((CheckBox) rate.findViewById(R.id.skip)).setChecked(true);
		Phone.press(rate, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(welcome.isFinishing());

		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// With skip ticked earlier, a new screen finishes on back at once, and the latest dialog
		// is still the earlier one, so no new dialog was shown.
		Phone.back(welcome);
		assertTrue(welcome.isFinishing());
		assertEquals(rate, ShadowDialog.getLatestDialog());
	}
}
