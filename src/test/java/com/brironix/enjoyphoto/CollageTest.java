package com.brironix.enjoyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

	static final int RED = 0xffff0000, YELLOW = 0xffffff00, BLUE = 0xff0000ff, GREEN = 0xff00ff00,
			MAGENTA = 0xffff00ff, CYAN = 0xff00ffff, GRAY = 0xff808080, FRAME_COLOUR = 0xff7079d8;
	/** On the default 320x470 screen the square grid starts below the 57 px top bar and 18 px of space. */
	static final int GRID_TOP = 75;

	@Before
	public void setUp() throws Exception {
		Phone.install();
	}

	static Bitmap screen(Activity a) {
		return Phone.drawn(a.getWindow().getDecorView());
	}

	/** The pixel at a fraction of the grid square that starts at row top and spans the width. */
	static int at(Bitmap b, int top, double fx, double fy) {
		return b.getPixel((int) (fx * b.getWidth()), top + (int) (fy * b.getWidth()));
	}

	static Point find(Bitmap b, int colour, int y0, int y1) {
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (Phone.near(colour, b.getPixel(x, y))) return new Point(x, y);
		return null;
	}

	static void touch(Activity a, int action, float x, float y) {
		Phone.touch(a.getWindow().getDecorView(), action, x, y);
	}

	/** Drags with one finger from (x, y) by (dx, dy); with no move it is a tap. */
	static void drag(Activity a, float x, float y, float dx, float dy) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(a, MotionEvent.ACTION_UP, x + dx, y + dy);
		Phone.idle();
	}

	/** Taps the photo where this colour shows on screen, 8 px inside it. */
	static void tapPhoto(Activity a, int colour) {
		Bitmap b = screen(a);
		for (int y = 0; y < 400; y++)
			for (int x = 0; x + 8 < b.getWidth(); x++)
				if (Phone.near(colour, b.getPixel(x, y)) && Phone.near(colour, b.getPixel(x + 8, y + 8))) {
					drag(a, x + 8, y + 8, 0, 0);
					return;
				}
		throw new AssertionError("no photo of that colour shows");
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Phone.idle();
	}

	static PhotoDialog pick(int... positions) {
		Phone.idle();
		PhotoDialog picker = (PhotoDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		for (int p : positions) grid.getChildAt(p).findViewById(R.id.checkBox1).performClick();
		return picker;
	}

	static void apply(PhotoDialog picker) {
		picker.findViewById(R.id.apply_button).performClick();
		Phone.idle();
	}

	static StartCollage startCollage() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.collage_welcom_button).performClick();
		return Phone.follow(welcome);
	}

	static EditCollage grid(StartCollage start, int... positions) throws Exception {
		start.findViewById(R.id.start_textview).performClick();
		apply(pick(positions));
		return Phone.follow(start);
	}

	static void addPhoto(int w, int h, int left, int right) throws Exception {
		Phone.addToMediaStore(Phone.photo("DCIM/p" + Phone.rows.size() + ".jpg", w, h, left, right));
	}

	static void addPhotos(int... colours) throws Exception {
		for (int c : colours) addPhoto(300, 200, c, c);
	}

	static AlertDialog setting(StartCollage start, int panel) {
		start.findViewById(panel).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void choose(StartCollage start, int panel, int choice) {
		AlertDialog dialog = setting(start, panel);
		((RadioButton) dialog.findViewById(choice)).setChecked(true);
		Phone.press(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

	static Bitmap save(EditCollage collage) throws Exception {
		screen(collage); // the phone draws the screen before the user can press save
		click(collage, R.id.save_button);
		Results results = Phone.follow(collage);
		return BitmapFactory.decodeFile(results.getIntent().getStringExtra("IMAGE_DATA"));
	}

	static String label(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void cornerSettingsAreSavedAndShownAndStartOpensThePicker() throws Exception {
		StartCollage start = startCollage();
		assertEquals("With rounded corners", label(start, R.id.corner_style_result_textview));
		assertEquals("Normal", label(start, R.id.rounded_corner_size_result_textview));
		choose(start, R.id.rounded_corner_size_settings_panel, R.id.large_corner_size);
		choose(start, R.id.corner_style_settings_panel, R.id.normal_corner_style);
		assertEquals("Large", label(start, R.id.rounded_corner_size_result_textview));
		assertEquals("Without rounded corners", label(start, R.id.corner_style_result_textview));

		start = startCollage();
		assertEquals("Large", label(start, R.id.rounded_corner_size_result_textview));
		assertEquals("Without rounded corners", label(start, R.id.corner_style_result_textview));
		AlertDialog again = setting(start, R.id.rounded_corner_size_settings_panel);
		assertTrue(((RadioButton) again.findViewById(R.id.large_corner_size)).isChecked());
		again.dismiss();

		start.findViewById(R.id.start_textview).performClick();
		PhotoDialog picker = pick();
		assertTrue(picker.isShowing());
		picker.findViewById(R.id.left_button).performClick();
		assertFalse(picker.isShowing());
	}

	@Test
	public void pickerTakesFivePhotosAndOpensTheGridWithThem() throws Exception {
		addPhotos(RED, GREEN, BLUE, YELLOW, MAGENTA, CYAN);
		StartCollage start = startCollage();
		start.findViewById(R.id.start_textview).performClick();
		PhotoDialog picker = pick();
		apply(picker); // with none checked it stays
		assertTrue(picker.isShowing());
		assertNull(shadowOf(start).getNextStartedActivity());

		pick(0, 1, 2, 3, 4, 5);
		assertEquals("You can pick at most 5", ShadowToast.getTextOfLatestToast());
		GridView photos = (GridView) picker.findViewById(R.id.gridview);
		assertFalse(((CheckBox) photos.getChildAt(5).findViewById(R.id.checkBox1)).isChecked());
		// scrolling hands the unchecked box of photo 5 to photo 0
		photos.getAdapter().getView(0, photos.getChildAt(5), photos);
		apply(picker);
		assertEquals("Photos selected: 5", ShadowToast.getTextOfLatestToast());
		Bitmap shown = screen(Phone.follow(start));
		for (int c : new int[] {RED, GREEN, BLUE, YELLOW, MAGENTA})
			assertNotNull(find(shown, c, GRID_TOP, GRID_TOP + 320));
		assertNull(find(shown, CYAN, 0, shown.getHeight()));
	}

	@Test
	public void gridToolsLayoutBackgroundTextAndSave() throws Exception {
		addPhoto(300, 200, RED, YELLOW);
		addPhoto(300, 200, BLUE, GREEN);
		addPhotos(MAGENTA);
		EditCollage collage = grid(startCollage(), 0, 1);
		click(collage, R.id.add_button);
		apply(pick(2));
		tapPhoto(collage, MAGENTA);
		click(collage, R.id.tools_button);
		click(collage, R.id.delete_view_button);
		assertNull(find(screen(collage), MAGENTA, 0, 470));

		click(collage, R.id.background_button);
		GridView backgrounds = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.background_selection_grid);
		backgrounds.performItemClick(backgrounds.getChildAt(11), 11, 1);
		Phone.idle();
		assertTrue(Phone.near(FRAME_COLOUR, at(screen(collage), GRID_TOP, 0.5, 0.25)));
		// two cells side by side; each shows the middle of its photo, left half on the left
		boolean redLeft = Phone.near(RED, at(screen(collage), GRID_TOP, 0.15, 0.06));
		double a = redLeft ? 0.25 : 0.75, b = 1 - a;
		assertTrue(Phone.near(YELLOW, at(screen(collage), GRID_TOP, a + 0.1, 0.06)));
		tapPhoto(collage, RED);
		click(collage, R.id.flip_button);
		for (int i = 0; i < 30; i++) click(collage, R.id.r_rotate_button);
		Bitmap shown = screen(collage);
		assertTrue(Phone.near(YELLOW, at(shown, GRID_TOP, a, 0.3)));
		assertTrue(Phone.near(RED, at(shown, GRID_TOP, a, 0.7)));

		tapPhoto(collage, BLUE);
		click(collage, R.id.filter_button);
		ListView filters = (ListView) collage.findViewById(R.id.list1);
		filters.performItemClick(filters.getChildAt(2), 2, 2);
		assertTrue(Phone.near(0xffcead87, at(screen(collage), GRID_TOP, b + 0.1, 0.5)));

		click(collage, R.id.tools_button);
		click(collage, R.id.swap_button);
		tapPhoto(collage, YELLOW);
		tapPhoto(collage, 0xffcead87);
		shown = screen(collage);
		assertTrue(Phone.near(YELLOW, at(shown, GRID_TOP, b, 0.3)));
		assertTrue(Phone.near(0xffcead87, at(shown, GRID_TOP, a + 0.1, 0.5)));

		click(collage, R.id.layout_button);
		GridView layouts = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_selection_grid);
		layouts.performItemClick(layouts.getChildAt(1), 1, 0);
		Phone.idle();
		shown = screen(collage);
		assertTrue(Phone.near(FRAME_COLOUR, at(shown, GRID_TOP, 0.25, 0.5)));
		assertFalse(Phone.near(FRAME_COLOUR, at(shown, GRID_TOP, 0.5, 0.25)));

		click(collage, R.id.tools_button);
		Bitmap before = screen(collage);
		click(collage, R.id.text_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.apply_button).performClick();
		Phone.idle();
		drag(collage, 160, 367, 0, -150);
		Bitmap withText = screen(collage);
		assertFalse(withText.sameAs(before));
		for (int i = 0; i < 10; i++) click(collage, R.id.r_rotate_text_button);
		Bitmap turned = screen(collage);
		assertFalse(turned.sameAs(withText));
		click(collage, R.id.edit_text_button);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.text_edit_id)).setText("Hello");
		edit.findViewById(R.id.apply_button).performClick();
		assertFalse(screen(collage).sameAs(turned));
		click(collage, R.id.delete_text_button);
		assertTrue(screen(collage).sameAs(before));

		Bitmap saved = save(collage);
		for (double[] f : new double[][] {{0.25, 0.5}, {0.3, 0.15}, {0.7, 0.35}, {0.3, 0.65}, {0.7, 0.85}})
			Phone.assertColor(at(before, GRID_TOP, f[0], f[1]), at(saved, 0, f[0], f[1]));
	}

	/** Opens a gray picture as wide as the screen in the editor and starts a collage on it with the first photo. */
	static CollagePhotos collageOnEdited() throws Exception {
		Edit edit = Phone.openInEditor(Phone.photo("DCIM/base.jpg", 320, 240, GRAY, GRAY));
		edit.findViewById(R.id.collage_button).performClick();
		apply(pick(0));
		return Phone.follow(edit);
	}

	/** Drags the photo showing this colour so its top left comes to (x, y) of the working picture. */
	static void move(CollagePhotos collage, int colour, float x, float y, float top) {
		Point p = find(screen(collage), colour, 0, 400);
		drag(collage, p.x + 8, p.y + 8, x - p.x, top + y - p.y);
	}

	@Test
	public void photosPlacedOnTheEditedPictureAreDrawnIntoIt() throws Exception {
		addPhoto(100, 60, RED, YELLOW);
		addPhoto(100, 60, BLUE, GREEN);
		addPhoto(300, 200, MAGENTA, MAGENTA);
		CollagePhotos collage = collageOnEdited();
		float[] m = new float[9];
		((android.widget.ImageView) collage.findViewById(R.id.Orig_Image)).getImageMatrix().getValues(m);
		// below where new photos come in, so none can hide under it
		move(collage, RED, 20, 120, m[5]);
		click(collage, R.id.add_view_button);
		apply(pick(1));
		move(collage, BLUE, 180, 20, m[5]);
		click(collage, R.id.collage_photos_tools_button);
		click(collage, R.id.h_flip_button);
		drag(collage, 45, m[5] + 150, 0, 0);
		for (int i = 0; i < 30; i++) click(collage, R.id.rotate_right_add_button);
		drag(collage, 200, m[5] + 50, 0, 0);
		click(collage, R.id.effect_Button);
		ListView filters = (ListView) collage.findViewById(R.id.list1);
		filters.performItemClick(filters.getChildAt(2), 2, 2);
		click(collage, R.id.add_view_button);
		apply(pick(2));
		assertNotNull(find(screen(collage), MAGENTA, 0, 400));
		tapPhoto(collage, MAGENTA);
		click(collage, R.id.delete_Button);

		click(collage, R.id.ok_Button);
		Phone.waitFor(collage::isFinishing);
		Edit edit = Phone.follow(collage);
		Bitmap worked = ((TheLikepics) edit.getApplication()).getBitmap();
		Phone.assertColor(RED, worked.getPixel(70, 115));
		Phone.assertColor(YELLOW, worked.getPixel(70, 185));
		Phone.assertColor(GRAY, worked.getPixel(30, 50));
		Phone.assertColor(0xffcead87, worked.getPixel(200, 50));
		Phone.assertColor(GRAY, worked.getPixel(300, 200));
		assertNull(find(worked, MAGENTA, 0, 240));
	}

	@Test
	public void cancelAsksAndNoLeavesTheEditedPicture() throws Exception {
		addPhotos(RED);
		CollagePhotos collage = collageOnEdited();
		Phone.backAsks(collage);
		click(collage, R.id.cancel_Button);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		Phone.press(ask, DialogInterface.BUTTON_NEGATIVE);
		Edit edit = Phone.follow(collage);
		assertNull(find(((TheLikepics) edit.getApplication()).getBitmap(), RED, 0, 240));
	}

	@Test
	public void addingStopsAtFivePhotos() throws Exception {
		addPhotos(RED, GREEN, BLUE, YELLOW, MAGENTA, CYAN);
		EditCollage collage = grid(startCollage(), 0, 1, 2);
		click(collage, R.id.add_button);
		PhotoDialog picker = pick(3, 4, 5);
		assertEquals("You can pick at most 5", ShadowToast.getTextOfLatestToast());
		apply(picker);
		assertEquals(5, ((ViewGroup) collage.findViewById(R.id.photos_holder)).getChildCount());
		Dialog shown = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		click(collage, R.id.add_button);
		assertEquals("You can pick at most 5", ShadowToast.getTextOfLatestToast());
		assertSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backClosesThePickerWhenTheGalleryCannotBeRead() throws Exception {
		StartCollage start = startCollage();
		ShadowContentResolver.registerProviderInternal("media", null); // storage gone
		start.findViewById(R.id.start_textview).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.onBackPressed();
		assertFalse(picker.isShowing());
	}

	@Test
	public void backOnTheGridAsksAndNoGoesHome() throws Exception {
		addPhotos(RED, GREEN);
		EditCollage collage = grid(startCollage(), 0, 1);
		Phone.back(collage);
		assertFalse(collage.isFinishing());
		Phone.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Welcome.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
	}

	/** Saves a collage of two red photos and tells whether red fills the bottom left corner of the left cell. */
	static boolean squareCorner(StartCollage start) throws Exception {
		Bitmap saved = save(grid(start, 0, 1));
		return Phone.near(RED, saved.getPixel(27, 1173));
	}

	@Test
	public void squareStyleTakesTheCornersOffWhateverTheSize() throws Exception {
		addPhotos(RED, RED);
		StartCollage start = startCollage();
		choose(start, R.id.rounded_corner_size_settings_panel, R.id.large_corner_size);
		assertFalse(squareCorner(start));
		start = startCollage();
		choose(start, R.id.corner_style_settings_panel, R.id.normal_corner_style);
		choose(start, R.id.rounded_corner_size_settings_panel, R.id.large_corner_size);
		assertTrue(squareCorner(start));
	}
}
