package com.brironix.enjoyphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The phone's side for tests: photo files the test makes, and the media store, a small
 * provider for the "media" authority that answers from the rows it holds (_id, _data, orientation).
 */
public class Phone extends ContentProvider {

	/**
	 * Static, so every provider instance Robolectric makes answers from the same rows; install
	 * clears them.
	 */
	static final List<Object[]> rows = new ArrayList<Object[]>();
	/**
	 * Shared's static values as first seen, restored by every later install.
	 */
	private static final Map<Field, Object> freshShared = new HashMap<Field, Object>();
	/**
	 * Ids keep growing across tests and are never reused after the rows are cleared.
	 */
	private static long nextId = 1;

	/**
	 * A freshly started app: Shared's state as the process begins, the media provider with no rows,
	 * and AsyncTasks that run at once on the calling thread.
	 */
	static void install() throws Exception {
		for (Field f : Shared.class.getDeclaredFields()) {
			// Only non-final statics are handled; setting a final field would throw.
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
			// This restores the recorded reference, so an object changed in place keeps its
			// changes.
			if (freshShared.containsKey(f)) f.set(null, freshShared.get(f));
			else freshShared.put(f, f.get(null));
		}
		rows.clear();
		// MediaStore content Uris use the "media" authority, so the app's queries reach this
		// provider.
		Robolectric.setupContentProvider(Phone.class, "media");
		// AsyncTasks then finish before execute returns, so their results are in place without
		// waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the activity that {@code from} started last, as the system would, and returns it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity also removes the intent; if nothing was started it returns null
		// and this line throws.
		Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		idle();
		return activity;
	}

	/** Runs what is posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets worker threads run, handling the main thread's posts, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws Exception {
		// At most 1000 rounds of 10 ms, about 10 s; it then returns without failing.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Whether two colours match within the loss of JPEG coding. */
	static boolean near(int a, int b) {
		for (int shift = 0; shift < 32; shift += 8)
			if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 24) return false;
		return true;
	}

	static void assertColor(int expected, int actual) {
		if (!near(expected, actual)) throw new AssertionError(String.format("expected #%08x but was #%08x", expected, actual));
	}

	/** The picture the screen's image view holds (Results' imageToShow, else image_view). */
	static Bitmap shown(Activity activity) {
		ImageView view = (ImageView) activity.findViewById(activity instanceof Results ? R.id.imageToShow : R.id.image_view);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The view as it is drawn on screen. */
	static Bitmap drawn(View view) {
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}

	/** Sends a touch event to the view; pointer i is at (xy[2i], xy[2i+1]). */
	static void touch(View view, int action, float... xy) {
		// A trailing odd value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time equals event time; precisions are 1, and meta state, buttons, device, edges,
		// source and flags are 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Presses the phone's Back key on the screen: down, then up. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Presses Back where it asks a question: the screen stays, and the question is put away. */
	static void backAsks(Activity screen) {
		back(screen);
		if (screen.isFinishing()) throw new AssertionError("Back closed the screen behind its question");
		ShadowDialog.getLatestDialog().cancel();
	}

	/** Clicks a dialog's button and runs what the click posts. */
	static void press(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** Opens the photo in the editor the way the user does: home screen, gallery, pick. */
	static Edit openInEditor(Uri photo) throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.gallery_button).performClick();
		// Answers Welcome's gallery request as if the user had picked this Uri.
		shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(photo));
		return follow(welcome);
	}

	static Edit openInEditor(File photo) throws Exception {
		return openInEditor(addToMediaStore(photo));
	}

	/** Writes a JPEG whose left half is {@code left} and right half {@code right}. */
	static File photo(String name, int w, int h, int left, int right) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(left);
		Paint p = new Paint();
		p.setColor(right);
		// The split is at w / 2 rounded down: w 80 splits at x 40.
		c.drawRect(w / 2, 0, w, h, p);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	/** Adds a photo to the media store and returns its content Uri. */
	static Uri addToMediaStore(File file) {
		long id = nextId++;
		// Same column order as query declares: _id, _data, then orientation 0, so the photo is not
		// turned.
		rows.add(new Object[] {id, file.getAbsolutePath(), 0});
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "orientation"});
		for (Object[] row : matching(uri, selection, args)) c.addRow(row);
		return c;
	}

	private List<Object[]> matching(Uri uri, String selection, String[] args) {
		List<Object[]> out = new ArrayList<Object[]>();
		// A numeric last segment picks one row: .../media/7 matches only row 7.
		String id = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
		for (Object[] row : rows) {
			if (id != null && !id.equals(String.valueOf(row[0]))) continue;
			// Only "_id=" and "_data=" selections filter, on args[0]; any other selection matches
			// every row.
			if (selection != null && selection.replace(" ", "").startsWith("_id=") && !args[0].equals(String.valueOf(row[0]))) continue;
			if (selection != null && selection.replace(" ", "").startsWith("_data=") && !args[0].equals(row[1])) continue;
			out.add(row);
		}
		return out;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return addToMediaStore(new File(values.getAsString("_data")));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<Object[]> gone = matching(uri, selection, args);
		// matching hands back the stored arrays themselves, so removeAll finds them by identity.
		rows.removeAll(gone);
		return gone.size();
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
