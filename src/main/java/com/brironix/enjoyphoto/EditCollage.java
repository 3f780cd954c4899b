/*
 * Builds a square photo collage and saves it as one image. Paths queued in Shared.collageArray
 * move into mPathArray under random integer keys. A layout for the photo count is built into
 * rectArray, and a background task decodes each path into a MyView stored under the same key in
 * mViewArray. The UI thread then places the frame, the highlight and the photo views. Photo
 * selection is held in mGridViewId, text selection in mCurrentView, and a pending swap in
 * swapPoint. Saving draws photos, frame and text bitmaps onto one canvas off the UI thread, then
 * opens Results with the saved file path.
 */
package com.brironix.enjoyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brironix.enjoyphoto.Shared.GRID_ACTION;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

public class EditCollage extends Activity implements OnClickListener {

    /**
     * Operations that doTaskOnChildView runs on the photo keyed by mGridViewId; only ROTATE and
     * APPLY_FILTER read the numeric value passed with them.
     */
    private enum TASK {
        APPLY_FILTER, ROTATE, FLIP, DELETE, HIGHTLIGHT
    }

    private RelativeLayout layoutContainer;
    private DisplayMetrics metrics;
    /**
     * Progress dialog opened by ShowViewsOnGrid.onPreExecute; it is kept in a field so
     * onPostExecute can dismiss it after the views are placed.
     */
    private ProgressDialog dialog;
    /**
     * Layout cells for the current photo count, rebuilt on every showContent call; the order of
     * its list decides which cell each MyView receives in showMyViews.
     */
    private RectArray rectArray = null;
    /**
     * Created on the first showMyFrame call and reused afterwards; its scale factor converts
     * layout units (GRID_WIDTH wide) to screen pixels in showMyViews, setParamsToMyGridView and
     * buildAndSaveBitmap.
     */
    private MyFrame myFrame;

    // flag to set autoSelected Frame or manually frame
    private int selectedFrameId = 0;

    // This padding is used for frame border padding
    private int PADDING = 0;

    /**
     * Contain all gridviews
     */
    private Hashtable<Integer, MyView> mViewArray;

    /**
     * Contain all texts
     */
    public Hashtable<Integer, View> mViewsHash = new Hashtable<Integer, View>(1);

    /**
     * Contain all image paths
     */
    private Hashtable<Integer, String> mPathArray;

    /**
     * Keep current gridview id at the time
     */
    private int mGridViewId = 0;

    /**
     * Current pointer for text view
     */
    protected int mCurrentView = 0;

    /**
     * Created together with myFrame and added to selected_holder; while it is null, showHightlight
     * does nothing.
     */
    private HightLight hightLight = null;
    // Flag to indicate swap feature is on or off
    private boolean isSwapFeatureWaiting = false;

    // store 2 id of gridview for swapping
    private Point swapPoint;
    // Helper for image
    private ImageOnDevice imageOnDevice;
    // path to store image
    private String filePath;

    // Store all filter names
    private String[] filterName = new String[10];

    /**
     * Display size in pixels, read once in initializeVariables; showMyFrame passes the two values
     * in swapped order when the configuration is landscape.
     */
    private int widthScreen, heightScreen;
    /**
     * Set only when onCreate forces landscape on an extra-large screen; buildAndSaveBitmap uses it
     * to choose the landscape offset formula.
     */
    private boolean isLandscape = false;

    // flag to indicate that we are saving image,
    // another requests should be blocked
    private boolean lock = false;

    /**
     * @param index
     *            Set index again when you click on gridview
     */
    public void setmGridView(int index) {
        // The id must be stored before the HIGHTLIGHT task runs, because doTaskOnChildView looks
        // the view up by mGridViewId; that task also passes the id to doSwap when a swap is armed.
        mGridViewId = index;
        doTaskOnChildView(0, TASK.HIGHTLIGHT);
        setVisibilityForTextTool(false);
    }

    /**
     * Set current text to handle all features
     * 
     * @param index
     */
    public void setCurrentTextView(int index) {
        // showLayout always hides the text tools, so they are made visible again after it; with
        // the calls in the other order the tools would stay hidden.
        mCurrentView = index;
        showLayout(false, false);
        setVisibilityForTextTool(true);
    }

    private void initParams() {
        Runtime rt = Runtime.getRuntime();
        // Heap limit in whole MiB, and the tier sets both the collage edge and the border padding.
        // For example, a 48 MiB heap gives GRID_WIDTH 800 and PADDING 8, and a 100 MiB heap gives
        // 1200 and 12. The last condition always holds once it is reached.
        long maxMemory = rt.maxMemory() / (1024 * 1024);

        if (maxMemory <= 16) {
            Shared.GRID_WIDTH = 600;
            PADDING = 6;
        } else if (maxMemory <= 32) {
            Shared.GRID_WIDTH = 700;
            PADDING = 7;
        } else if (maxMemory <= 48) {
            Shared.GRID_WIDTH = 800;
            PADDING = 8;
        } else if (maxMemory <= 64) {
            Shared.GRID_WIDTH = 960;
            PADDING = 9;
        } else if (maxMemory > 64) {
            Shared.GRID_WIDTH = 1200;
            PADDING = 12;
        }
    }

    /**
     * The position in this array is the index that a list click passes to setColorFilter, so the
     * entries must stay in the order the filters expect.
     */
    private void intializeFilterNames() {
        filterName[0] = getString(R.string.filter_autumn);
        filterName[1] = getString(R.string.filter_contrast);
        filterName[2] = getString(R.string.filter_desert);
        filterName[3] = getString(R.string.filter_gb);
        filterName[4] = getString(R.string.filter_rb);
        filterName[5] = getString(R.string.filter_rg);
        filterName[6] = getString(R.string.filter_saturation);
        filterName[7] = getString(R.string.filter_thepast);
        filterName[8] = getString(R.string.filter_polaroid);
        filterName[9] = getString(R.string.filter_sharp);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initializeVariables, which looks up views by id.
        // initParams must come before showContent, because BuildStyle and decoding read GRID_WIDTH
        // and PADDING.
        setContentView(R.layout.edit_collage);
        initializeVariables();
        initParams();

        // Only extra-large screens are locked to landscape, and isLandscape is set nowhere else.
        if (Shared.getScreenSize(this) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandscape = true;
        }

        // FIRST_ADD makes the background task create mViewArray, which stays null until that
        // point.
        showContent(GRID_ACTION.FIRST_ADD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Release memories, free up objects
     */
    private void releaseResources() {
        // Resets the shared photo counter so the next collage starts at zero. Views are detached
        // and their bitmaps recycled while the maps still hold them, because the removal loops
        // iterate those maps.
        Shared.numberOfPhotos = 0;
        // remove all views
        removeAllTextViews();
        removeAllGridViews();
        removeGridFrame();

        // release objects
        if (Shared.collageArray != null)
            Shared.collageArray.clear();
        if (mViewArray != null)
            mViewArray.clear();
        if (mPathArray != null)
            mPathArray.clear();

        cancelSwap();

        if (imageOnDevice != null)
            imageOnDevice.freeMemory();
    }

    private void removeAllTextViews() {
        // Every entry is cast to TouchView; showTextViews is the only place that adds entries.
        if (mViewsHash != null && mViewsHash.size() > 0) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.collage_view_holder);
            if (layout != null) {
                for (Integer key : mViewsHash.keySet()) {
                    TouchView view = (TouchView) mViewsHash.get(key);
                    if (view != null) {
                        layout.removeView(view);
                        view.recycleBitmap();
                    }
                }
            }
        }
    }

    private void removeAllGridViews() {
        if (mViewArray != null && mViewArray.size() > 0) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.photos_holder);
            if (layout != null) {
                for (Integer key : mViewArray.keySet()) {
                    MyView view = mViewArray.get(key);
                    if (view != null) {
                        layout.removeView(view);
                        view.recycleBitmap();
                    }
                }
            }
        }
    }

    private void removeGridFrame() {
        if (myFrame != null) {
            RelativeLayout gridFrame = (RelativeLayout) findViewById(R.id.frame_collage);
            if (gridFrame != null) {
                gridFrame.removeView(myFrame);
                myFrame.recycleBitmap();
            }
        }

        RelativeLayout view_holder = (RelativeLayout) findViewById(R.id.collage_view_holder);
        if (view_holder != null) {
            // Also clears collage_view_holder, removing any text overlays still attached there.
            view_holder.removeAllViews();
        }
    }

    private void initializeVariables() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutContainer = (RelativeLayout) findViewById(R.id.collage_view_holder);
        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;

        // initialze variables
        imageOnDevice = new ImageOnDevice(this);

        swapPoint = new Point();

        // Keys in this map are the same keys used in mViewArray, so a deleted photo's path and
        // view can be removed together.
        mPathArray = new Hashtable<Integer, String>(1);

        intializeFilterNames();

        initializeFilterList();
    }

    private void initializeFilterList() {
        ListView list = (ListView) findViewById(R.id.list1);
        list.setCacheColorHint(Color.TRANSPARENT);// fix when onScroll Iteam turn black
        list.setDrawSelectorOnTop(true);
        // Density is passed so the adapter can size its rows; the rows come from filterName in
        // order.
        list.setAdapter(new EffectAdapter(this, metrics.density, filterName));

        list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row position becomes the filter index for the selected photo, and
                // the filter panel then closes itself.
                doTaskOnChildView(position, TASK.APPLY_FILTER);
                LinearLayout ll_listView = (LinearLayout) findViewById(R.id.ll_listview_collage);
                if (ll_listView != null) {
                    if (ll_listView.getVisibility() == View.VISIBLE)
                        ll_listView.setVisibility(View.GONE);

                }

            }
        });

    }

    /**
     * Show or dismiss filter and tool layout
     * 
     * @param effect
     *            show | dismiss effect list
     * @param tool
     *            show | dismiss tool panel
     */
    private void showLayout(boolean effect, boolean tool) {

        // Each flag toggles its panel when true and forces it hidden when false. Opening one panel
        // therefore hides the other, and showLayout(false, false) hides both.
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_listview_collage);// filter panel
        LinearLayout hsTool = (LinearLayout) findViewById(R.id.edit_tool_collage_panel);// tool
                                                                                        // panel

        // set visibilitity for text tooltool layout
        setVisibilityForTextTool(false);

        if (list != null) {
            if (effect) {
                if (list.getVisibility() == View.GONE) {
                    list.setVisibility(View.VISIBLE);
                    list.bringToFront();
                } else
                    list.setVisibility(View.GONE);
            } else
                list.setVisibility(View.GONE);
        }

        if (hsTool != null) {
            if (tool) {
                if (hsTool.getVisibility() == View.GONE) {
                    hsTool.setVisibility(View.VISIBLE);
                    hsTool.bringToFront();
                } else
                    hsTool.setVisibility(View.GONE);
            } else
                hsTool.setVisibility(View.GONE);
        }
    }

    private void setVisibilityForTextTool(boolean value) {
        LinearLayout textTools = (LinearLayout) findViewById(R.id.edit_text_collage_tool);
        if (textTools != null) {
            // The text tools are raised even when they are being hidden, so they sit above the
            // photos the next time they are shown.
            textTools.bringToFront();
            if (value) {
                if (textTools.getVisibility() != View.VISIBLE) {
                    textTools.setVisibility(View.VISIBLE);
                }
            } else {
                if (textTools.getVisibility() != View.GONE) {
                    textTools.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Bring text view to screen
     */
    public void bringTextViewToFront() {
        // Only the overlay keyed by mCurrentView is raised and marked selected; every other
        // overlay is marked unselected.
        if (mViewsHash != null) {
            for (Integer key : mViewsHash.keySet()) {
                View v = mViewsHash.get(key);
                if (key == mCurrentView) {
                    v.bringToFront();
                    ((TouchView) v).setmSelected(true);
                } else {
                    ((TouchView) v).setmSelected(false);
                }
            }
        }
    }

    /**
     * Call this method to show all gridview on frame
     * 
     * @param action
     *            E.G ADD - REMOVE - CHANGE FRAME
     */
    public void showContent(GRID_ACTION action) {

        // Each queued path gets a key built from the time formatted as HHmmssSSS, plus a random 0
        // to 999, plus a counter starting at 1. For example, 13:45:07.250 with random 40 and i 1
        // gives 134507250 + 40 + 1 = 134507291. The largest possible value, about 236 million,
        // fits in an int, and a key is never 0. A key equal to an existing one replaces that
        // entry's path.
        imageOnDevice.freeMemory();
        if (mPathArray != null && Shared.collageArray != null) {
            int i = 1;
            Random generator = new Random();
            for (String path : Shared.collageArray) {
                int randomIndex;
                SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS", Locale.US);
                int iKey = Integer.parseInt(sdf.format(new Date()));
                randomIndex = iKey + generator.nextInt(1000) + i;
                mPathArray.put(randomIndex, path);
                i++;
            }

            int count = mPathArray.size();
            // The queue is emptied once it has been moved, so later calls add only newly queued
            // paths.
            Shared.collageArray.clear();
            if (count != 0) {

                // One to five photos use the matching BuildStyle method. More than five falls back
                // to onePhoto, and the one-photo case always uses layout id 0 whatever
                // selectedFrameId holds.
                switch (count) {
                case 1:
                    rectArray = new BuildStyle(0, PADDING, Shared.GRID_WIDTH).onePhoto();
                    break;
                case 2:
                    rectArray = new BuildStyle(selectedFrameId, PADDING, Shared.GRID_WIDTH)
                            .twoPhotos();
                    break;
                case 3:
                    rectArray = new BuildStyle(selectedFrameId, PADDING, Shared.GRID_WIDTH)
                            .threePhotos();
                    break;

                case 4:
                    rectArray = new BuildStyle(selectedFrameId, PADDING, Shared.GRID_WIDTH)
                            .fourPhotos();
                    break;

                case 5:
                    rectArray = new BuildStyle(selectedFrameId, PADDING, Shared.GRID_WIDTH)
                            .fivePhotos();
                    break;

                default:
                    rectArray = new BuildStyle(0, PADDING, Shared.GRID_WIDTH).onePhoto();
                    break;
                }

                // Decoding runs off the UI thread; the action tells the task whether to rebuild
                // the views or keep them.
                new ShowViewsOnGrid().execute(action);
            }
        }
    }

    /**
     * Add myFrame (built from Path)
     */
    private void showMyFrame() {

        // The first call creates the frame and highlight views and attaches them. Later calls only
        // hand the new rectArray to the existing frame.
        if (myFrame == null) {

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            myFrame = new MyFrame(this);
            myFrame.setLayoutParams(lp);

            hightLight = new HightLight(this);
            hightLight.setLayoutParams(lp);

            // Store new Scale Factor at this screen
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the height is passed first and the width second, together with the
                // true flag.
                myFrame.setPosition(heightScreen, widthScreen, PADDING, true);
                hightLight.setPosition(heightScreen, widthScreen, PADDING, true);
            } else {
                myFrame.setPosition(widthScreen, heightScreen, PADDING, false);
                hightLight.setPosition(widthScreen, heightScreen, PADDING, false);
            }

            RelativeLayout gridFrame = (RelativeLayout) findViewById(R.id.frame_collage);
            if (gridFrame != null) {
                // Clearing the container first keeps exactly one frame view in it.
                gridFrame.removeAllViews();
                gridFrame.addView(myFrame);
            }

            RelativeLayout selected_holder = (RelativeLayout) findViewById(R.id.selected_holder);
            if (selected_holder != null) {
                selected_holder.removeAllViews();
                selected_holder.addView(hightLight);
            }
        }

        myFrame.setRectArray(rectArray);
        myFrame.invalidate();
    }

    /**
     * Add MyView (Image) to my frame
     */
    private void showMyViews() {
        // Walks mViewArray in Hashtable iteration order and gives each view the next cell of
        // rectArray. Views are detached first so the holder contains only what this pass adds.
        if (mViewArray != null) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.photos_holder);
            layout.removeAllViews();
            int i = 0;
            float scale = myFrame.getScaleFactor();
            int iPad = (int) (PADDING * scale);
            for (Integer key : mViewArray.keySet()) {
                // Once every cell is used, remaining views are not added.
                if (i < rectArray.list.size()) {
                    MyView v = mViewArray.get(key);
                    MyRect rect = rectArray.list.get(i);
                    if (rect != null) {
                        if (v != null) {
                            v.setMyRect(rect);
                            // With no photo selected, the first view placed becomes the selection.
                            if (mGridViewId == 0) {
                                mGridViewId = v.getViewId();
                            }
                            // The highlight is set around the first view placed in this pass.
                            if (i == 0)
                                showHightlight(v);
                            // Margins convert the cell's layout coordinates to pixels. For
                            // example, with scale 0.5 and PADDING 8, iPad is 4; rect.left 100
                            // gives pL = 50 - 4 = 46. With GRID_WIDTH 800 and rect.right 400, pR =
                            // 400 - 200 - 16 = 184.
                            int pL = (int) (rect.left * scale - iPad);
                            int pT = (int) (rect.top * scale - iPad);
                            int pR = (int) (Shared.GRID_WIDTH * scale - rect.right * scale - iPad * 4);
                            int pB = (int) (Shared.GRID_WIDTH * scale - rect.bottom * scale - iPad * 4);

                            // The cell is widened by the padding on both sides. For example, a
                            // width of 300 at scale 0.5 with iPad 4 gives 150 + 8 = 158.
                            int rWidth = (int) (rect.getWidth() * scale + iPad * 2);
                            int rHeight = (int) (rect.getHeight() * scale + iPad * 2);

                            float imWidth = v.getmBitmapWidth();
                            float imHeight = v.getmBitmapHeight();

                            float mScale;
                            // Takes the larger ratio so the bitmap covers the whole cell. For
                            // example, a 158 by 158 cell and a 100 by 50 bitmap give ratios 1.58
                            // and 3.16, so mScale is 3.16.
                            if (((float) rWidth / imWidth) > ((float) rHeight / imHeight)) {
                                mScale = ((float) rWidth / imWidth);
                            } else {
                                mScale = ((float) rHeight / imHeight);
                            }
                            // Centers the unscaled bitmap in the cell; the offsets are negative
                            // when the bitmap is larger than the cell.
                            v.setmPosX((rWidth - imWidth) / 2.0f);
                            v.setmPosY((rHeight - imHeight) / 2.0f);

                            // Only enlargement is applied. A bitmap already larger than its cell
                            // keeps the view's current scale.
                            if (mScale > 1.0f) {
                                v.setScaletor(mScale);
                            }
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    rWidth, rHeight);
                            lp.setMargins(pL, pT, pR, pB);
                            v.setLayoutParams(lp);
                            layout.addView(v);
                            i++;
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Enable or disable swap and delete button with some condition E.G a photo
     * in collage, swap and delete button will be disabled.
     */
    private void setSwapAndDeleteState() {
        if (mViewArray != null) {

            ImageButton swapButton = (ImageButton) findViewById(R.id.swap_button);
            ImageButton deleteButton = (ImageButton) findViewById(R.id.delete_view_button);
            if (swapButton != null && deleteButton != null) {
                // With zero or one photo views, both swap and delete are shown disabled.
                if (mViewArray.size() <= 1) {

                    Shared.setButtonDisabled(swapButton, R.drawable.swap_disabled);
                    Shared.setButtonDisabled(deleteButton, R.drawable.delete_disabled);
                } else {
                    Shared.setButtonNormal(swapButton, R.drawable.swap_normal);
                    Shared.setButtonNormal(deleteButton, R.drawable.delete_normal);
                }
            }
        }
    }

    /**
     * Try to decode Image, little bit complicated here
     * 
     * @param size
     *            number of photos in the collage
     * @param path
     *            path of the image file
     * @return Bitmap
     */
    private Bitmap decodePhotoToBitmap(int size, String path) {

        // each image needs about (5/4 * GRID_WIDTH / size) pixels
        int requireSize = (Shared.GRID_WIDTH * 5) / 4;

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the image dimensions and allocates no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;

        // Target edge per photo is GRID_WIDTH * 5 / 4 divided by the photo count; for example, 800
        // with 4 photos gives 1000 / 4 = 250. size comes from mPathArray and is at least 1
        // whenever this runs.
        requireSize = requireSize / size;
        while (true) {
            // Halves until one more halving would put both sides below the target. For example,
            // 4000 by 3000 against 250 goes through 2000, 1000, 500 and 250, ending with scale 16.
            if (width_tmp / 2 < requireSize && height_tmp / 2 < requireSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize.

        o.inSampleSize = scale;
        o.inJustDecodeBounds = false;
        // inScaled false keeps the decoded pixels free of density scaling.
        o.inScaled = false;

        // A file that fails to decode returns null, and the caller then creates no view for it.
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return null;
        }

        // If user has upload Image from Camera, we need rotate Image before
        // showing gridview
        Matrix matrix = new Matrix();
        // we will check for orientation of the each image
        // if it is from Camera
        int rotation = imageOnDevice.getOrientation(path);
        // Rotates by the angle imageOnDevice reports for this file; createBitmap returns the
        // rotated bitmap with filtering on.
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * Run a task on the current child view
     * 
     * @param value
     *            rotate degree or filter index
     * @param task
     *            specify task trough TASK param
     */
    private void doTaskOnChildView(float value, TASK task) {
        // Does nothing unless a view keyed by mGridViewId exists.
        if (mViewArray != null && mViewArray.size() > 0) {
            // get current MyViewGrid
            if (mViewArray.containsKey(mGridViewId)) {
                MyView v = mViewArray.get(mGridViewId);
                if (v != null) {
                    if (task == TASK.ROTATE)
                        v.setRotateDegree(value);
                    else if (task == TASK.FLIP)
                        v.flipImage();
                    else if (task == TASK.APPLY_FILTER) {
                        v.setColorFilter((int) value);
                    } else if (task == TASK.DELETE) {
                        // Delete always leaves at least one photo. The key leaves both maps, the
                        // selection and layout id reset, and showContent with DELETE re-decodes
                        // the remaining paths under a layout for the new count.
                        if (mViewArray.size() > 1) {
                            mViewArray.remove(mGridViewId);
                            mPathArray.remove(mGridViewId);
                            mGridViewId = 0;
                            selectedFrameId = 0;
                            showContent(GRID_ACTION.DELETE);
                            Shared.numberOfPhotos--;
                        }
                    } else if (task == TASK.HIGHTLIGHT) {
                        // do hightlight view
                        showHightlight(v);

                        // if swap button is clicked
                        doSwap(mGridViewId);
                    }
                }
            }
        }
    }

    /**
     * Show a hightlight view around the current selected myView
     * 
     * @param v
     */
    private void showHightlight(MyView v) {
        // The highlight follows the rect a view received in showMyViews; a view with no rect is
        // skipped.
        if (hightLight != null) {
            if (v != null) {
                MyRect rect = v.getRect();
                if (rect != null) {
                    hightLight.setMyRect(rect);
                    hightLight.invalidate();
                    hightLight.bringToFront();
                }
            }
        }
    }

    public void processForBackgroundButton(View v) {
        // Opens a full-screen picker. A chosen position is stored in Shared.background and applied
        // to the frame, but only when the frame exists.
        Utils.freeMemory();
        cancelSwap();

        DisplayMetrics metrics = new DisplayMetrics();
        int densityDpi = 0;
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.background_collages);
        dialog.show();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only densityDpi is read from the metrics, and it is passed to the adapter.
        densityDpi = metrics.densityDpi;

        GridView gridView = (GridView) dialog.findViewById(R.id.background_selection_grid);
        gridView.setAdapter(new BackgroundAdapter(this, densityDpi));
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (myFrame != null) {
                    Shared.background = position;
                    myFrame.setBackground(Shared.background);
                    myFrame.invalidate();
                }

                dialog.dismiss();
            }
        });

        ImageButton btnBack = (ImageButton) dialog
                .findViewById(R.id.collage_background_left_button);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void processForLayoutButton(View v) {
        Utils.freeMemory();
        cancelSwap();

        DisplayMetrics metrics = new DisplayMetrics();
        int densityDpi = 0;
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.layout_collages);
        dialog.show();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;

        GridView gridView = (GridView) dialog.findViewById(R.id.layout_selection_grid);
        // The adapter receives the photo count so the offered layouts match it. The chosen
        // position becomes selectedFrameId, and CHANGE_FRAME rebuilds rectArray while reusing the
        // decoded views.
        gridView.setAdapter(new LayoutAdapter(this, mPathArray.size(), densityDpi));
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFrameId = position;
                showContent(GRID_ACTION.CHANGE_FRAME);
                dialog.dismiss();
            }
        });

        ImageButton btnBack = (ImageButton) dialog.findViewById(R.id.collage_layout_left_button);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void processForFilterButton(View v) {
        // Toggles the filter panel and hides the tool panel, then drops any armed swap.
        showLayout(true, false);
        cancelSwap();
    }

    public void processForToolsButton(View v) {
        showLayout(false, true);
        // Button states are refreshed each time the tools are opened, because the photo count may
        // have changed.
        setSwapAndDeleteState();
    }

    public void processForRotateTotalButton(View v) {
        // Each tap rotates the selected photo by 3 degrees left or right; the flip task ignores
        // the value.
        cancelSwap();
        int id = v.getId();
        switch (id) {
        case R.id.l_rotate_button:
            doTaskOnChildView(-3, TASK.ROTATE);
            break;
        case R.id.flip_button:
            doTaskOnChildView(0, TASK.FLIP);
            break;
        case R.id.r_rotate_button:
            doTaskOnChildView(3, TASK.ROTATE);
            break;

        default:
            break;
        }
    }

    public void processForAddButton(View v) {

        cancelSwap();

        if (mViewArray != null) {
            // The shared counter is synced to the live view count before the limit check, and the
            // picker opens only below MAX_LIMIT.
            Shared.numberOfPhotos = mViewArray.size();
            if (Shared.numberOfPhotos >= Shared.MAX_LIMIT) {
                Toast.makeText(this,
                        this.getString(R.string.the_max_limit) + " " + Shared.MAX_LIMIT, Toast.LENGTH_SHORT).show();
            } else {
                PhotoDialog dialog = new PhotoDialog(this);
                dialog.setEditCollageStyle(this);
                dialog.show();
            }

        }
    }

    /**
     * Swap current grid and holder grid
     * 
     * @param v
     */

    public void processForSwapButton(View v) {
        // Acts as a toggle: a second tap disarms, and the first tap arms swapping and empties both
        // slots.
        if (isSwapFeatureWaiting) {
            cancelSwap();
        } else {
            Toast.makeText(this, getString(R.string.grid_tools_choose_image_to_swap),
                    Toast.LENGTH_SHORT).show();
            isSwapFeatureWaiting = true;
            swapPoint.x = 0;
            swapPoint.y = 0;
        }
    }

    /**
     * Do swap between 2 gridview
     * 
     * @param index
     */

    private void doSwap(int index) {
        // Zero marks an empty slot, which works because generated keys are never 0. The first
        // tapped photo fills x and the second fills y, then their Params are exchanged. Both slots
        // are emptied afterwards, but isSwapFeatureWaiting stays true, so later pairs of taps keep
        // swapping until cancelSwap. Tapping the same photo twice swaps it with itself.
        if (isSwapFeatureWaiting) {
            if (swapPoint.x == 0) {
                swapPoint.x = index;
            } else {
                if (swapPoint.y == 0) {
                    swapPoint.y = index;
                }
                if (swapPoint.x != 0 && swapPoint.y != 0) {
                    // swap now
                    // get current params on x view
                    Params xParams = getParamsFromMyGridView(swapPoint.x);
                    // get current params on y view
                    Params yParams = getParamsFromMyGridView(swapPoint.y);

                    // set y params to x view
                    setParamsToMyGridView(yParams, swapPoint.x);

                    // set x params to y view
                    setParamsToMyGridView(xParams, swapPoint.y);

                    if (mViewArray.size() > 0) {
                        if (mViewArray.containsKey(swapPoint.x)) {
                            MyView v = mViewArray.get(swapPoint.x);
                            // refresh
                            v.invalidate();
                        }

                        if (mViewArray.containsKey(swapPoint.y)) {
                            MyView v = mViewArray.get(swapPoint.y);
                            v.invalidate();
                        }
                    }

                    swapPoint.x = 0;
                    swapPoint.y = 0;
                }
            }
        }
    }

    /**
     * @param p
     *            set new params to myView at index of GridView
     * @param index
     *            index of gridview
     */

    private void setParamsToMyGridView(Params p, int index) {
        // After applying p, repeats the cover-fit and centering from showMyViews, using p's bitmap
        // size and the rect the view reports. A null p, or a missing view or frame, skips the fit.
        if (mViewArray != null && mViewArray.size() > 0) {
            if (mViewArray.containsKey(index)) {
                MyView v = mViewArray.get(index);
                if (v != null) {
                    if (p != null) {
                        v.setParams(p);

                        // Autofit image to screen
                        MyRect rect = v.getRect();
                        if (rect != null) {
                            if (myFrame != null) {
                                float scale = myFrame.getScaleFactor();
                                int iPad = (int) (PADDING * scale);

                                int rWidth = (int) (rect.getWidth() * scale + iPad * 2);
                                int rHeight = (int) (rect.getHeight() * scale + iPad * 2);
                                float imWidth = p.bitmap.getWidth();
                                float imHeight = p.bitmap.getHeight();
                                float mScale;
                                if (((float) rWidth / imWidth) > ((float) rHeight / imHeight)) {
                                    mScale = ((float) rWidth / imWidth);
                                } else {
                                    mScale = ((float) rHeight / imHeight);
                                }
                                v.setmPosX((rWidth - imWidth) / 2.0f);
                                v.setmPosY((rHeight - imHeight) / 2.0f);
                                if (mScale > 1.0f) {
                                    v.setScaletor(mScale);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * get params of MyView at index
     * 
     * @param index
     *            the GridView id
     * @return Params object
     */
    private Params getParamsFromMyGridView(int index) {
        // Returns null when no view has this key; setParamsToMyGridView then ignores it.
        if (mViewArray != null && mViewArray.size() > 0) {
            if (mViewArray.containsKey(index)) {
                MyView v = mViewArray.get(index);
                if (v != null) {
                    return v.getParams();
                }
            }
        }
        return null;
    }

    /**
     * Cancel current swap action
     */
    private void cancelSwap() {
        // Also used as a reset before most toolbar actions, so no stale slot survives into a later
        // tap.
        isSwapFeatureWaiting = false;
        if (swapPoint != null) {
            swapPoint.x = 0;
            swapPoint.y = 0;
        }
    }

    public void processForDeleteButton(View v) {
        cancelSwap();
        // do delete view
        doTaskOnChildView(0, TASK.DELETE);
    }

    public void processForTextButton(View v) {

        cancelSwap();
        // Resets the shared text, color and style index that showTextViews reads, so a new text
        // starts from defaults; setIsEdit(false) marks the dialog as adding.
        System.gc();

        Shared.color = Shared.INVALID;
        Shared.text = getString(R.string.preview_text);
        Shared.styleIndex = 0;

        TextDialog dialog = new TextDialog(this);
        dialog.setmStyle(this, Shared.GRID_TEXT_TYPE);
        dialog.setIsEdit(false);
        dialog.show();
    }

    /**
     * Build Bitmap from Text and Show it
     */
    public void showTextViews(boolean isEdit) {

        // get font style from Shared object
        TextStyles ts = new TextStyles();
        // Looks up the style at Shared.styleIndex in a freshly built list; that index must be
        // within the list's range.
        ArrayList<TextArt> allTextStyles = ts.createFontStyles();
        TextArt ta = allTextStyles.get(Shared.styleIndex);

        TextView tv = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        // update new params
        tv.setText(Shared.text);
        tv.setTextSize(24);
        tv.setTextColor(Shared.color);
        tv.setBackgroundColor(Color.TRANSPARENT);

        Typeface font;
        // A system typeface is used directly; otherwise the face is loaded from the assets path
        // stored in the style.
        if (ta.sysFont)
            font = ta.sysTypeFace;
        else
            font = Typeface.createFromAsset(getAssets(), ta.typeFace);

        tv.setTypeface(font, Typeface.BOLD);

        allTextStyles.clear();
        System.gc();

        tv.setDrawingCacheEnabled(true);
        // Measured with unspecified specs so the text takes its natural size, then laid out at
        // that size so the drawing cache can capture it.
        tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache(true);

        Bitmap bm = FreeDraw.getBitmapFromView(tv);
        tv.setDrawingCacheEnabled(false);
        // A new overlay gets a key from the current time formatted as HHmmssSSS; two texts added
        // in the same millisecond would share a key, and the map entry would be replaced.
        if (isEdit == false) {// new Text is added
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS", Locale.US);
            int iKey = Integer.parseInt(sdf.format(new Date()));

            TouchView view = new TouchView(this, bm, iKey, 1.0f);
            view.setStyle(this, Shared.GRID_TEXT_TYPE);
            view.setText(Shared.text);
            view.setTextStyleIndex(Shared.styleIndex);
            view.setTextColor(Shared.color);
            mViewsHash.put(iKey, view);

            layoutContainer.addView(view);
            // The new overlay becomes current, then is raised and marked selected.
            mCurrentView = iKey;
            bringTextViewToFront();
        } else {
            // In edit mode the current overlay keeps its key and position; only its bitmap and
            // stored text, style and color change.
            if (mViewsHash != null) {
                TouchView v = (TouchView) mViewsHash.get(mCurrentView);
                if (v != null) {
                    // update info
                    v.setmImage(bm);
                    v.setText(Shared.text);
                    v.setTextStyleIndex(Shared.styleIndex);
                    v.setTextColor(Shared.color);
                    v.invalidate();
                }
            }
        }
    }

    /***
     * Rotate current text view
     * 
     * @param value
     *            rotate value
     */
    private void rotateText(float value) {
        // Rotates only the overlay keyed by mCurrentView; with no match nothing happens.
        if (mViewsHash != null) {
            TouchView v = (TouchView) mViewsHash.get(mCurrentView);
            if (v != null) {
                v.setRotateDegrees(value);
            }
        }
    }

    public void processForRotateTextButton(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.l_rotate_text_button:
            rotateText(-3f);
            break;
        case R.id.r_rotate_text_button:
            rotateText(3f);
            break;
        default:
            break;
        }
    }

    public void processForDeleteTextButton(View v) {
        if (mViewsHash != null) {
            TouchView view = (TouchView) mViewsHash.get(mCurrentView);
            if (view != null) {
                // The overlay leaves the map only when the container exists, and mCurrentView is
                // cleared afterwards.
                if (layoutContainer != null) {
                    layoutContainer.removeView(view);
                    mViewsHash.remove(mCurrentView);
                    mCurrentView = 0;
                }
            }
            // after removing view if there is no view
            // then dismiss the text layout
            if (mViewsHash.size() == 0) {
                this.setVisibilityForTextTool(false);
            }
        }
    }

    public void processForEditTextButton(View v) {
        if (mViewsHash != null) {
            TouchView view = (TouchView) mViewsHash.get(mCurrentView);
            if (view != null) {
                // copy text, index and color to Shared
                Shared.text = view.getText();
                Shared.color = view.getTextColor();
                Shared.styleIndex = view.getTextStyleIndex();
                System.gc();

                TextDialog dialog = new TextDialog(EditCollage.this);
                dialog.setmStyle(EditCollage.this, Shared.GRID_TEXT_TYPE);
                dialog.setIsEdit(true);
                dialog.show();
            }
        }
    }

    /**
     * Show alert dialog to confirm Save Image or discard changes
     */
    private void showAlertWhenExit() {
        // Yes saves and then opens Results; No returns to Welcome without saving.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.app_name);
        alert.setMessage(R.string.alert_to_save_changes);

        alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                saveBitmap();
            }
        });

        alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                dialog.cancel();
                skipChanges();
            }
        });

        alert.show();
    }

    private void skipChanges() {
        Intent lauchWelcome = new Intent(this, Welcome.class);
        // FLAG_ACTIVITY_CLEAR_TOP, together with finish, leaves no copy of this screen on the back
        // stack.
        lauchWelcome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lauchWelcome);
        this.finish();
    }

    private void buildAndSaveBitmap() {
        if (mViewArray != null && mViewsHash != null && rectArray != null && myFrame != null
                && imageOnDevice != null) {
            Bitmap bitmap;
            Bitmap finalBitmap;
            Canvas myCanvas;
            MyPaint paint = new MyPaint();

            // The outer transform scales by 1 / scaleFrame about the canvas center and shifts by
            // the frame position, mapping screen-pixel placement back onto the GRID_WIDTH square.
            float scaleFrame = myFrame.getScaleFactor();
            float mPosX = myFrame.getmPosX();
            float mPosY = myFrame.getmPosY();

            finalBitmap = Bitmap.createBitmap(Shared.GRID_WIDTH, Shared.GRID_WIDTH,
                    Bitmap.Config.ARGB_8888);
            myCanvas = new Canvas(finalBitmap);
            myCanvas.drawColor(Color.WHITE);
            myCanvas.save();
            myCanvas.scale(1 / scaleFrame, 1 / scaleFrame, (float) Shared.GRID_WIDTH / 2.0f,
                    (float) Shared.GRID_WIDTH / 2.0f);
            myCanvas.translate(-mPosX, -mPosY);
            for (Integer key : mViewArray.keySet()) {
                MyView v = mViewArray.get(key);

                if (v != null) {
                    MyRect rect = v.getRect();
                    if (rect != null) {
                        // Each photo is rendered at frame scale and moved to its cell's screen
                        // position: the cell offset plus half the space left around the frame. For
                        // example, in portrait with widthScreen 720, GRID_WIDTH 800 and scaleFrame
                        // 0.9, (720 - 720) / 2 = 0, so x is rect.left * 0.9.
                        bitmap = v.buildBitmap(scaleFrame, PADDING);
                        myCanvas.save();
                        // Landscape uses the larger screen side as width and the smaller as
                        // height, subtracting 1.35 times HEIGHT_PADDING_IN_PIXELS rather than
                        // twice it.
                        if (isLandscape) {
                            myCanvas.translate(
                                    rect.left
                                            * scaleFrame
                                            + (Math.max(widthScreen, heightScreen) - Shared.GRID_WIDTH
                                                    * scaleFrame) / 2f,
                                    rect.top
                                            * scaleFrame
                                            + (Math.min(widthScreen, heightScreen) - 1.35f
                                                    * Shared.HEIGHT_PADDING_IN_PIXELS
                                                    - Shared.GRID_WIDTH * scaleFrame + PADDING) / 2f);
                        } else {
                            myCanvas.translate(
                                    rect.left
                                            * scaleFrame
                                            + (widthScreen - Shared.GRID_WIDTH * scaleFrame) / 2f,
                                    rect.top
                                            * scaleFrame
                                            + (heightScreen - Shared.HEIGHT_PADDING_IN_PIXELS * 2
                                                    - Shared.GRID_WIDTH * scaleFrame + PADDING) / 2f);
                        }

                        myCanvas.drawBitmap(bitmap, 0, 0, paint);
                        // Restoring after each photo keeps one cell's offset from adding onto the
                        // next.
                        myCanvas.restore();
                    }
                }
            }

            // The outer transform is removed here, so the frame bitmap is drawn at the canvas
            // origin without scaling.
            myCanvas.restore();
            // draw frame
            bitmap = myFrame.getFrameBitmap();

            myCanvas.drawBitmap(bitmap, 0, 0, paint);

            // The same outer transform is applied again so text overlays, drawn at the origin,
            // line up with the photos.
            myCanvas.scale(1 / scaleFrame, 1 / scaleFrame, (float) Shared.GRID_WIDTH / 2.0f,
                    (float) Shared.GRID_WIDTH / 2.0f);
            myCanvas.translate(-mPosX, -mPosY);
            // draw text
            for (Integer key : mViewsHash.keySet()) {
                TouchView v = (TouchView) mViewsHash.get(key);
                if (v != null) {
                    myCanvas.drawBitmap(v.getBitmap(false), 0, 0, paint);
                }
            }
            // bitmap holds the frame bitmap at this point.
            bitmap.recycle();
            imageOnDevice.freeMemory();

            // saving
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            // The name is IMG_ plus the yyyyMMdd_HHmmss time, and the returned path is kept in
            // filePath for previewResultBitmap.
            String filename = "IMG_" + sdf.format(new Date()).toString();
            filePath = imageOnDevice.saveImageToSDCard(finalBitmap, filename, this.getContentResolver(),
                    getString(R.string.app_name));

            finalBitmap.recycle();
        }
    }

    /**
     * Click Event handle when user clicks on save button
     * 
     * @param v
     */

    public void processForSaveButton(View v) {
        saveBitmap();
    }

    /**
     * Save image to sdcard at another thread
     */
    private void saveBitmap() {
        // lock is set in onPreExecute and cleared in onPostExecute, both on the UI thread, so taps
        // during a save are ignored. The composition runs in the background, then the result
        // screen opens and this activity finishes.
        if (lock == false) {

            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    lock = true;
                }

                @Override
                protected Void doInBackground(Void... params) {
                    buildAndSaveBitmap();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    previewResultBitmap();
                    lock = false;
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Show Result activity with the saved image
     */
    private void previewResultBitmap() {
        Intent intent = new Intent(this, Results.class);
        // filePath is assigned only when buildAndSaveBitmap passed its null checks.
        intent.putExtra("IMAGE_DATA", filePath);
        startActivity(intent);
        this.finish();
    }

    /**
     * Handle event when user clicked back button in mobile phone
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always asks whether to save instead of leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlertWhenExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    private void showAds() {
    }

    public void displayInterstitial() {
    }

    /**
     * This async task will take care of the image loading in background thread
     * 
     */
    class ShowViewsOnGrid extends AsyncTask<GRID_ACTION, Void, Void> {
        /**
         * Kept from doInBackground so onPostExecute can tell which action ran.
         */
        GRID_ACTION param;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait dialog is indeterminate and cannot be cancelled by the user.
            dialog = ProgressDialog.show(EditCollage.this, "",
                    getString(R.string.please_wait), true, false);
        }

        @Override
        protected Void doInBackground(GRID_ACTION... params) {
            param = params[0];

            if (param == GRID_ACTION.FIRST_ADD) {
                // FIRST_ADD creates the map. CHANGE_FRAME returns before the map is cleared, so
                // the existing views are reused with the new rectArray.
                mViewArray = new Hashtable<Integer, MyView>(1);
            } else if (param == GRID_ACTION.CHANGE_FRAME) {
                // don't do anything :D
                return null;
            }

            if (mViewArray != null && mPathArray != null) {
                // Every other action clears the map and re-decodes every path, with the total
                // count setting each photo's decode target.
                mViewArray.clear();
                int size = mPathArray.size();

                for (Integer key : mPathArray.keySet()) {
                    // Memory held by the helper is released before each decode, not only once per
                    // pass.
                    imageOnDevice.freeMemory();// free memory before decoding
                    String path = mPathArray.get(key);

                    // Try to decode bitmap
                    Bitmap bitmap = decodePhotoToBitmap(size, path);

                    // A path that fails to decode gets no view but stays in mPathArray, so the two
                    // map sizes can differ.
                    if (bitmap != null) {// bitmap is valid
                        MyView mv = new MyView(EditCollage.this, key);
                        mv.setStyle(EditCollage.this);
                        mv.setImageBitmap(bitmap);
                        mViewArray.put(key, mv);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Frame, views and button states are refreshed in this order, since showMyViews reads
            // the frame's scale factor.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // refresh child
                    showMyFrame();
                    showMyViews();
                    setSwapAndDeleteState();

                    // showAds runs only after FIRST_ADD or ADD_MORE.
                    if (param == GRID_ACTION.FIRST_ADD || param == GRID_ACTION.ADD_MORE) {
                        showAds();
                    }
                }
            });

            // The dialog is dismissed only if it exists and is still showing.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

}
