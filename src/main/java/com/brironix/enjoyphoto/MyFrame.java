/*
 * Shows a square frame image in a custom view. The frame bitmap, GRID_WIDTH on each side, is
 * repainted on every draw with a background and then the rect array's contents. That bitmap is
 * drawn onto the view, translated and scaled by values from setPosition. Backgrounds come from a
 * list holding the images decoded from the "backgrounds" asset folder first, then twelve solid
 * colours; borderId indexes that list. Nothing is drawn until setRectArray has been called.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ViewConstructor")
public class MyFrame extends View {
    private RectArray rectArray;
    private MyPaint paint;
    private float scaleFactor = 1.0f;
    private float mPosX, mPosY;
    private Bitmap frameBitmap;
    private Canvas canvas;
    private Shared shared;
    private int borderId = 0;
    /**
     * Holds BitmapDrawable entries followed by Integer colours, so an index's type depends on how
     * many images loaded.
     */
    ArrayList<Object> borders = new ArrayList<>(1);
    private Context context;

    public MyFrame(Context context) {
        super(context);
        Random rand = new Random();
        this.context = context;
        this.paint = new MyPaint();
        this.shared = new Shared();

        this.frameBitmap = Bitmap.createBitmap(Shared.GRID_WIDTH, Shared.GRID_WIDTH, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(frameBitmap);
        // The starting background is a random index from 0 to 9, which lands on an image entry
        // only if at least ten images loaded.
        this.borderId = rand.nextInt(10);
        loadborders();

    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getmPosX() {
        return mPosX;
    }

    public float getmPosY() {
        return mPosY;
    }


    public void setPosition(int screenWidth, int screenHeight, int padding, boolean isLandscape) {
        if (!isLandscape) {
            // Scaling is applied about the grid centre, so the offsets centre the unscaled square
            // and the scale then grows it in place. On a 1080-wide portrait screen with a 540
            // grid, the scale is 2 and mPosX is 270.
            scaleFactor = (float) screenWidth / Shared.GRID_WIDTH;// gets the correct scaling of the canvas to fit the screen
            mPosX = (screenWidth - Shared.GRID_WIDTH) / 2.0f;// gets the width to center the frame
            mPosY = (screenHeight - Shared.GRID_WIDTH - (2 * Shared.HEIGHT_PADDING_IN_PIXELS)) / 2.0f;// gets the height to center the frame
        } else {//in landscape we scale to the smaller dimension of the screen
            // Both the scale and the vertical offset subtract 1.27 times the height padding from
            // the screen's shorter side, and the horizontal offset uses the longer side.
            scaleFactor = (Math.min(screenWidth, screenHeight) - (Shared.HEIGHT_PADDING_IN_PIXELS * 1.27f)) / Shared.GRID_WIDTH;
            mPosX = (Math.max(screenWidth, screenHeight) - Shared.GRID_WIDTH) / 2.0f;
            mPosY = (Math.min(screenWidth, screenHeight) - Shared.GRID_WIDTH - (Shared.HEIGHT_PADDING_IN_PIXELS * 1.27f)) / 2.0f;
        }

    }


    public void recycleBitmap() {
        if (shared != null)
            shared.recycleBitmap(frameBitmap);

    }

    public void setRectArray(RectArray rectArray) {
        this.rectArray = rectArray;
    }

    public Bitmap getFrameBitmap() {
        return this.frameBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.rectArray != null) {

            // The background and rects are drawn into the frame bitmap's own canvas, not the view
            // canvas passed in, so the bitmap is rebuilt on each draw.
            this.drawBackground(this.canvas);

            canvas.translate(mPosX, mPosY);
            canvas.scale(scaleFactor, scaleFactor, Shared.GRID_WIDTH / 2.0f, Shared.GRID_WIDTH / 2.0f);
            // After recycleBitmap the frame is skipped instead of drawing a recycled bitmap.
            if (this.frameBitmap != null && !this.frameBitmap.isRecycled()) {
                canvas.drawBitmap(this.frameBitmap, 0, 0, this.paint);
            }
        }
    }

    public void drawBackground(Canvas canvas) {
        // Ids 0 through 10 are cast to BitmapDrawable and must index image entries. Any other id
        // is cast to int and must index a colour entry.
        if (borderId >= 0 && borderId <= 10) {
            BitmapDrawable tile = (BitmapDrawable) borders.get(borderId);
            tile.setBounds(0, 0, Shared.GRID_WIDTH, Shared.GRID_WIDTH);
            tile.setTileModeX(Shader.TileMode.REPEAT);
            tile.setTileModeY(Shader.TileMode.REPEAT);
            tile.draw(canvas);


        } else {
            canvas.drawColor((int) borders.get(borderId));


        }
        this.rectArray.draw(canvas, false);


    }

    public void setBackground(int background) {
        borderId = background;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so it goes to the views underneath.
        return false;
    }

    private void buildDrawableList() {
        Drawable d;
        try {
            List<String> images = shared.getImage(context, "backgrounds");

            for (String s :
                    images) {
                // Each name returned for the folder is opened relative to "backgrounds/" and
                // closed once decoded. An IOException ends the loop, keeping the drawables added
                // so far.
                InputStream in = context.getAssets().open("backgrounds/" + s);
                d = Drawable.createFromStream(in, null);
                in.close();
                borders.add(d);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void loadborders() {

        buildDrawableList();


        // The colours are appended after the images, so their indices start at the number of
        // images that loaded.
        borders.add(Color.parseColor("#7079d8"));
        borders.add(Color.parseColor("#d8f1f8"));
        borders.add(Color.parseColor("#f8f0d9"));
        borders.add(Color.parseColor("#e9f8d9"));
        borders.add(Color.parseColor("#405960"));
        borders.add(Color.parseColor("#613860"));
        borders.add(Color.parseColor("#715031"));
        borders.add(Color.parseColor("#788188"));
        borders.add(Color.parseColor("#808978"));
        borders.add(Color.parseColor("#706768"));
        borders.add(Color.parseColor("#ffffff"));
        borders.add(Color.parseColor("#00f8f8"));

    }
}
