/*
 * Shows the app's current bitmap, lets the user preview one of seventeen color-matrix filters
 * picked from a list, and writes the chosen filter into the app's bitmap on apply. Picking a list
 * item only sets a color filter on the ImageView and records the index in filterId and
 * processedFlag; pixels change only in writeBitmap, which rebuilds the same filter through
 * choosenFilters and passes it with the app bitmap to MatrixSet.applyFilters. Apply, cancel and
 * the back key all end in skipChanges, which opens Edit and finishes this activity. Cancel and
 * back ask whether to save only when a preview is pending.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Filters extends Activity implements View.OnClickListener {

    TheLikepics app;
    ImageView img;
    /**
     * True once a filter has been previewed and not yet written; showAlert uses it to decide
     * whether to ask before leaving.
     */
    boolean processedFlag = false;
    MatrixSet ms;
    /**
     * -1 means no filter chosen, which fails the range check in writeBitmap, so nothing is
     * written.
     */
    private int filterId = -1;
    /**
     * Size 17 matches the switch cases 0 to 16 in choosenFilters, and both click handlers bound
     * their index by this length.
     */
    private String[] filterName = new String[17];

    private void intialize() {
        filterName[0] = getString(R.string.filter_autumn);
        filterName[1] = getString(R.string.filter_contrast);
        filterName[2] = getString(R.string.filter_blackout);
        filterName[3] = getString(R.string.filter_sunset);
        filterName[4] = getString(R.string.filter_desert);
        filterName[5] = getString(R.string.filter_eventide);
        filterName[6] = getString(R.string.filter_gb);
        filterName[7] = getString(R.string.filter_ghost);
        filterName[8] = getString(R.string.filter_rb);
        filterName[9] = getString(R.string.filter_rg);
        filterName[10] = getString(R.string.filter_saturation);
        filterName[11] = getString(R.string.filter_thepast);
        filterName[12] = getString(R.string.filter_swap);
        filterName[13] = getString(R.string.filter_polaroid);
        filterName[14] = getString(R.string.filter_light);
        filterName[15] = getString(R.string.filter_sharp);
        filterName[16] = getString(R.string.filter_sunrise);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.effect);

        // Any exception during setup shows a toast and sends the user back to Edit through
        // skipChanges.
        try {

            app = (TheLikepics) getApplication();
            img = (ImageView) findViewById(R.id.image_view);
            Utils.freeMemory();

            Shared.showAds(this);

            // The view keeps the unmodified app bitmap; filters are shown as a view color filter
            // and leave these pixels untouched.
            img.setImageBitmap(app.getBitmap());

            ImageButton apply_button = (ImageButton) findViewById(R.id.apply_button);
            apply_button.setOnClickListener(this);

            ImageButton cancel_button = (ImageButton) findViewById(R.id.cancel_button);
            cancel_button.setOnClickListener(this);

            final TextView textView = (TextView) findViewById(R.id.effectName);
            textView.setText(getString(R.string.colors_tool) + ": "
                    + getString(R.string.filter_original));
            // ms must exist before any choosenFilters call, which reads it in every case.
            ms = new MatrixSet();

            intialize();

            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);

            final ListView listView = (ListView) findViewById(R.id.list1);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setDrawSelectorOnTop(true);

            listView.setAdapter(new EffectAdapter(this, metrics.density, filterName));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> l, View v,
                                        int position, long id) {

                    // Selecting only previews: setColorFilter replaces any earlier preview, so
                    // filters never stack. Choosing Autumn then Eventide shows only Eventide.
                    if (position >= 0 && position <= filterName.length - 1) {
                        System.gc();
                        img.setColorFilter(choosenFilters(position));
                        processedFlag = true;
                        filterId = position;

                        textView.setText(getString(R.string.colors_tool) + ": "
                                + filterName[position]);
                    }
                }
            });

            // Tapping the image toggles the filter list
            img.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    try {
                        // Flips between VISIBLE and INVISIBLE; a list in any other state is left
                        // as it is. Returning false lets the touch continue to other handlers.
                        if (listView.getVisibility() == View.VISIBLE) {
                            listView.setVisibility(View.INVISIBLE);
                        } else if (listView.getVisibility() == View.INVISIBLE) {
                            listView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ignored) {
                        return true;
                    }

                    return false;
                }
            });

        } catch (Exception ee) {
            Toast.makeText(this, "" + getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
            skipChanges();
        }
    }

    /**
     * Every exit path goes through here, returning to Edit and closing this activity.
     */
    private void skipChanges() {
        Intent lauchsave = new Intent(Filters.this, Edit.class);
        startActivity(lauchsave);
        finish();
        System.gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (img != null) {
            img.setImageDrawable(null);
        }

        if (app != null) {
            app = null;
        }
        if (filterName != null) {
            filterName = null;
        }
        if (ms != null) {
            ms = null;
        }
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Apply saves and leaves without asking; cancel goes through the same prompt as the back
        // key.
        switch (v.getId()) {
            case R.id.apply_button:
                writeBitmap();
                processedFlag = false;
                skipChanges();
                break;

            case R.id.cancel_button:
                showAlert();
                break;
        }
    }

    /**
     * With no pending preview, it leaves at once. Otherwise, yes saves exactly like apply, and no
     * leaves the app bitmap as it was.
     */
    private void showAlert() {
        if (!processedFlag) {
            skipChanges();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(Filters.this);

            alert.setTitle(R.string.app_name);

            alert.setMessage(R.string.alert_to_save_changes);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    writeBitmap();
                    processedFlag = false;
                    skipChanges();
                }
            });

            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    skipChanges();
                }
            });

            alert.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it cannot skip the save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes only when a preview is pending and filterId is in range. A failure shows a toast, and
     * callers still go on to skipChanges, so the user leaves without the change saved.
     */
    private void writeBitmap() {
        try {
            if (processedFlag) {
                if (filterId >= 0 && filterId <= filterName.length - 1) {
                    System.gc();
                    // applyFilters is called on this new MatrixSet, while choosenFilters still
                    // builds the matrix from the field ms.
                    MatrixSet ms = new MatrixSet();

                    Bitmap bitmap = ms.applyFilters(app.getBitmap(), choosenFilters(filterId));

                    app.setBitmap(bitmap);
                    bitmap.recycle();
                }
            }
        } catch (Exception ee) {
            Toast.makeText(this, "" + getString(R.string.not_save_changes), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a list index to its filter. Combined cases start cm as the identity and
     * post-concatenate each matrix, so the second one acts on the output of the first; case 5
     * applies Contrast, then Autumn. Both callers bound the index to 0–16, so the null default is
     * not reached from them.
     */
    private ColorMatrixColorFilter choosenFilters(int position) {
        ColorMatrix cm = new ColorMatrix();
        ColorMatrixColorFilter filter;

        switch (position) {
            case 0:// Autumn
                filter = new ColorMatrixColorFilter(ms.Autumn());
                break;

            case 1:// Contrast
                filter = new ColorMatrixColorFilter(ms.Contrast());
                break;

            case 2:// Blackout
                filter = new ColorMatrixColorFilter(ms.Blackout());
                break;

            case 3: // Sunset
                cm.postConcat(ms.Autumn());
                cm.postConcat(ms.Saturation());
                filter = new ColorMatrixColorFilter(cm);
                break;

            case 4: // Desert
                filter = new ColorMatrixColorFilter(ms.Desert());
                break;

            case 5: // Eventide
                cm.postConcat(ms.Contrast());
                cm.postConcat(ms.Autumn());
                filter = new ColorMatrixColorFilter(cm);
                break;

            case 6: // G+B
                filter = new ColorMatrixColorFilter(ms.GandB());
                break;

            case 7: // Ghost
                filter = new ColorMatrixColorFilter(ms.Ghost());
                break;

            case 8: // R+B
                filter = new ColorMatrixColorFilter(ms.RandB());
                break;

            case 9: // R+G
                filter = new ColorMatrixColorFilter(ms.RandG());
                break;

            case 10: // Saturation
                filter = new ColorMatrixColorFilter(ms.Saturation());
                break;

            case 11: // The Past
                filter = new ColorMatrixColorFilter(ms.ThePast());
                break;

            case 12: // Swap
                filter = new ColorMatrixColorFilter(ms.Swap());
                break;

            case 13: // Polaroid
                filter = new ColorMatrixColorFilter(ms.Polaroid());
                break;

            case 14: // Light
                filter = new ColorMatrixColorFilter(ms.Light());
                break;

            case 15: // sharp
                // This is the only filter built from arguments, not from a fixed matrix.
                filter = new ColorMatrixColorFilter(ms.sharp(1f, 1.75f, 2.15f));
                break;

            case 16: // sunrise
                cm.postConcat(ms.Polaroid());
                cm.postConcat(ms.Autumn());
                filter = new ColorMatrixColorFilter(cm);
                break;

            default:
                filter = null;
                break;

        }
        return filter;
    }

}
