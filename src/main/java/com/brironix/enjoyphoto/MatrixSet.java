/*
 * Builds Android ColorMatrix presets for colour effects and redraws bitmaps into new ARGB_8888
 * bitmaps with them, or with rounded-border, outline, mirror or drop-shadow effects. Each matrix
 * is a row-major 4x5 array. Each row gives one output channel (R, G, B, then A) as a weighted sum
 * of the input R, G, B and A, plus an offset on the 0–255 scale. Results are clamped to that
 * range. A preset is passed to applyEffects, or wrapped in a ColorMatrixColorFilter for
 * applyFilters. Every bitmap method leaves its input untouched and returns a new bitmap of the
 * same size. The only shared state is three public 3x3 kernel arrays.
 */
package com.brironix.enjoyphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class MatrixSet {
    public float[] sharpen = {0.000f, -2.000f, 0.000f, -2.000f, 11.000f, -2.000f, 0.000f, -2.000f, 0.000f};
    public float[] engrave = {-1f, -1f, -1f, -1f, 9f, -1f, -1f, -1f, -1f};
    public float[] emboss = {-1f, 0f, -1f, 0f, 4f, 0f, -1f, 0f, -1f};

    public MatrixSet() {

    }

    // hue rotation by the given angle in degrees, weighted by scale and saturation
    public ColorMatrix sharp(float scale, float saturation, float hue) {
        float cosine = scale * saturation * (float) Math.cos(hue * 3.141593f / 180.0f);
        float sine = scale * saturation * (float) Math.sin(hue * 3.141593f / 180.0f);
        float[] matrix = {
                0.299f * scale + 0.701f * cosine + 0.168f * sine,
                0.587f * scale - 0.587f * cosine + 0.33f * sine,
                0.114f * scale - 0.114f * cosine - 0.497f * sine,
                0, 0,
                0.299f * scale - 0.299f * cosine - 0.328f * sine,
                0.587f * scale + 0.413f * cosine + 0.035f * sine,
                0.114f * scale - 0.114f * cosine + 0.292f * sine,
                0, 0,
                0.299f * scale - 0.3f * cosine + 1.25f * sine,
                0.587f * scale - 0.588f * cosine - 1.05f * sine,
                0.114f * scale + 0.886f * cosine - 0.203f * sine,
                0, 0,
                0, 0, 0, 1, 0
        };
        ColorMatrix sharpnessman = new ColorMatrix(matrix);
        return sharpnessman;
    }


    public ColorMatrix Displace() {
        float rotate = 2f;
        rotate = rotate + 0.017453292f;
        // The three phases are 120 and 240 degrees apart and each is mapped from [-1,1] to [0,1].
        // Cosines spaced that way sum to zero, so every row sums to 1.5. Each row is a rotation of
        // the same three weights, which shifts hues between channels.
        float cose = (float) (Math.cos(rotate) + 1) / 2;
        float cosea = (float) (Math.cos(rotate + 2.0943951023931953) + 1) / 2;
        float cose2 = (float) (Math.cos(rotate + 4.1887902047863905) + 1) / 2;
        float[] matrix = {
                cose, cosea, cose2, 0, 0, //r
                cose2, cose, cosea, 0, 0, //g
                cosea, cose2, cose, 0, 0, //b
                0, 0, 0, 0.7f, 0, //a
        };
        ColorMatrix displacement = new ColorMatrix(matrix);
        return displacement;
    }

    public ColorMatrix ThePast() {

        float[] matrix = {
                0.5f, 0.5f, 0.5f, 0, 0, //r
                0.5f, 0.5f, 0.5f, 0, 0, //g
                0.5f, 0.5f, 0.5f, 0, 0, //b
                0, 0, 0, 1, 0, //a
        };
        ColorMatrix past = new ColorMatrix(matrix);


        return past;
    }

    public ColorMatrix Desert() {


        float[] matrix = {
                0.3876f, 0.8090f, 0.1809f, 0, 0, //r
                0.3509f, 0.6789f, 0.1589f, 0, 0, //g
                0.2657f, 0.5299f, 0.1271f, 0, 0, //b
                0, 0, 0, 1, 0, //a
        };
        ColorMatrix desert = new ColorMatrix(matrix);

        return desert;
    }

    public ColorMatrix Sunless() {


        float[] matrix = {
                0.309f + 0, 0.109f + 0, 0.082f + 0, 0 + 0.2f, 10f + 0,//r
                0.309f + 0, 0.609f + 0, -0.08f + 0, 0 + 0, 0f + 0,//g
                -0.1f + 0, 0.609f + 0, -0.08f + 0, 0 + 0, 10f + 0,//b
                0, 0, 0, 1, 0, //a
        };
        ColorMatrix tanner = new ColorMatrix(matrix);
        return tanner;
    }

    public ColorMatrix Desaturate() {


        float[] matrix = {
                0.309f + 0.000f, 0.609f + 0.000f, 0.082f + 0.000f, 0 + 0.000f, 0f,//R
                0.309f + 0.000f, 0.609f + 0.000f, 0.082f + 0.000f, 0 + 0.000f, 0f,//G
                0.309f + 0.000f, 0.609f + 0.000f, 0.082f + 0.000f, 0 + 0.000f, 0f,//B
                0, 0, 0, 1, 0, //a
        };
        ColorMatrix deSaturate = new ColorMatrix(matrix);
        return deSaturate;
    }

    public ColorMatrix Saturation() {

        //saturation
        ColorMatrix stacle = new ColorMatrix();
        // A saturation of 1.5 pushes colours 50 percent further from their grey value; 1 would be
        // no change.
        stacle.setSaturation(1.5f);
        return stacle;


    }

    /**
     * The value is a percentage, so 0 leaves the image unchanged, 50 gives scale 1.5 and -100 gives
     * scale 0, a flat grey.
     */
    public ColorMatrix ContrastTone(float percent) {

        float scale = 1f + percent / 100f;
        // The offset pivots the scaling around mid-grey. With percent 50, scale is 1.5 and
        // translate is -64, so 128 maps to 192-64=128 and stays put.
        float translate = (-.5f * scale + .5f) * 256f;
        float[] matrix = {
                scale + 0, 0, 0, 0, translate + 0,//R
                0, scale + 0, 0, 0, translate + 0,//G
                0, 0, scale + 0, 0, translate + 0,//B
                0, 0, 0, 1, 0, //a
        };
        ColorMatrix conty = new ColorMatrix(matrix);

        return conty;
    }

    public ColorMatrix Contrast() {

        float[] matrix = {
                1.250f + 0, 0 + 0, 0 + 0, 0 + 0, -40f + 0,//R
                0 + 0, 1.250f + 0, 0 + 0, 0 + 0, -40f + 0,//G
                0 + 0, 0 + 0, 1.250f + 0, 0 + 0, -40f + 0,//B
                0, 0, 0, 1, 0, //a
        };
        ColorMatrix conts = new ColorMatrix(matrix);

        return conts;
    }

    public ColorMatrix GandB() {
        float[] matrix = {
                1 + 0, 0 + 0, 0 + 0, 0 + 0, 0f + 0,//R
                0 + 0, 1.15f + 0, 0 + 0, 0 + 0, 0f + 0,//G
                0 + 0, 0 + 0, 1.15f + 0, 0 + 0, 0f + 0,//B
                0, 0, 0, 1, 0, //a
        };

        ColorMatrix youth = new ColorMatrix(matrix);

        return youth;
    }

    public ColorMatrix RandG() {
        float[] matrix = {
                1.15f + 0, 0 + 0, 0 + 0, 0 + 0, 0f + 0,//R
                0 + 0, 1.15f + 0, 0 + 0, 0 + 0, 0f + 0,//G
                0 + 0, 0 + 0, 1 + 0, 0 + 0, 0f + 0,//B
                0, 0, 0, 1, 0, //a
        };

        ColorMatrix outfly = new ColorMatrix(matrix);


        return outfly;
    }

    public ColorMatrix RandB() {
        float[] matrix = {
                1.075f + 0, 0 + 0, 0 + 0, 0 + 0, 0f + 0,//R
                0 + 0, 1 + 0, 0 + 0, 0 + 0, 0f + 0,//G
                0 + 0, 0 + 0, 1.05f + 0, 0 + 0, 0f + 0,//B
                0, 0, 0, 1, 0, //a
        };

        ColorMatrix miseria = new ColorMatrix(matrix);


        return miseria;
    }

    public ColorMatrix Blackout() {

        float[] matrix = {
                1.410f, 0f, 0f, 0f, 0f,
                0f, 1.410f, 0f, 0f, 0f,
                0f, 0f, 1.410f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
        };

        ColorMatrix black = new ColorMatrix(matrix);


        return black;
    }


    public ColorMatrix Ghost() {
        float[] matrix = {
                1.287f, -0.2889f, -0.2889f, 0, 0,
                1.287f, -0.2889f, -0.2889f, 0, 0,
                1.287f, -0.2889f, -0.2889f, 0, 0,
                0, 0, 0, 1, 0
        };
        ColorMatrix ghos = new ColorMatrix(matrix);
        return ghos;
    }

    public ColorMatrix Autumn() {

        float[] matrix = {
                0.686f, 0.5453f, 0.2237f, 0, -25,
                0.1587f, 0.8856f, 0.2764f, 0, -27,
                0.1186f, 0.20965f, 0.84594f, 0, -31,
                0, 0, 0, 1, 0
        };
        ColorMatrix dawn = new ColorMatrix(matrix);
        return dawn;
    }

    public ColorMatrix Swap() {


        ColorMatrix nightVision = new ColorMatrix(new float[]{
                0, 0, 0.85f, 0, 0,
                0, 0.85f, 0, 0, 0,
                0.55f, 0, 0, 0, 0,
                0, 0, 0, 0.95f, 0});
        return nightVision;
    }

    public ColorMatrix Polaroid() {
        ColorMatrix unicorn = new ColorMatrix(new float[]{
                1.308f, -0.062f, -0.062f, 0, 0,
                -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0,
                -0.03f, 0.05f, -0.02f, 0.999f, 1.0f});
        return unicorn;
    }

    public ColorMatrix Lomoart() {
        ColorMatrix lomoart = new ColorMatrix(new float[]{
                0.25f, 0.25f, 0.25f, 0f, 0f,
                0.50f, 0.50f, 0.50f, 0f, 0f,
                0.125f, 0.125f, 0.125f, 0f, 0f,
                0.200f, 0.200f, 0.200f, 0.478f, 1.0f});
        return lomoart;
    }
    public ColorMatrix Light() {


        ColorMatrix lite = new ColorMatrix(new float[]{
                2f, 0f, 0f, 0f, 0f,
                0f, 2f, 0f, 0f, 0f,
                0f, 0f, 2f, 0f, 0f,
                0f, 0f, 0f, 0.5f, 0f,
                -0.1f + 0, -0.1f + 0, -0.1f + 0, 0f, 1.0f});

        return lite;
    }

    public Bitmap applyEffects(Bitmap old, ColorMatrix colorMatrix) {

        BitmapShader shader = null;

        Bitmap to = null;

        // The shader samples the source at its own pixel positions. Because the target has the
        // same size, drawPaint covers it exactly once, and the colour filter is applied to every
        // sampled pixel.
        shader = new BitmapShader(old, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        MyPaint paint = new MyPaint();
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        to = Bitmap.createBitmap(old.getWidth(), old.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(to);
        canvas.drawPaint(paint);

        return to;
    }

    /**
     * Same as applyEffects but takes a ready-built filter, so callers can reuse one filter across
     * bitmaps.
     */
    public Bitmap applyFilters(Bitmap bitmap, ColorMatrixColorFilter filter) {

        BitmapShader shader = null;

        Bitmap to = null;

        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        MyPaint paint = new MyPaint();
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        paint.setColorFilter(filter);
        to = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(to);
        canvas.drawPaint(paint);

        return to;
    }

    public Bitmap Oval(Bitmap bitmap, float roundPx, int borderWidth, int borderColor) {


        Bitmap to = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(to);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The whole target is first filled with the border colour. The rounded rectangle inset by
        // borderWidth then paints the source over it. The shader is not translated, so the image
        // is not shrunk; its outer borderWidth pixels are simply hidden under the border.
        canvas.drawColor(borderColor);
        MyPaint paint = new MyPaint();
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawRoundRect(new RectF(borderWidth, borderWidth, bitmap.getWidth() - borderWidth, bitmap.getHeight() - borderWidth), roundPx, roundPx, paint);
        return to;
    }
    public Bitmap border(Bitmap bitmap, int wide) {

        //The Bitmap that is created will be returned in the end
        Bitmap creation = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Create a canvas with the bitmap that is created above to allow drawing on that bitmap
        Canvas canvas = new Canvas(creation);
        MyPaint paint = new MyPaint();
        canvas.drawBitmap(bitmap, 0, 0, paint);// draws the bitmap passed to the method on the bitmap created above.

        paint.setColor(Color.parseColor("#ff6347"));//tomato red #ff6347
        // A stroke is centred on the rectangle edge, so doubling the width leaves wide pixels
        // inside the bitmap; the outer half falls outside and is cut off.
        paint.setStrokeWidth(wide * 2);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawRect(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), paint);

        // A 1-pixel grey line is then drawn over the outer edge of the coloured band, reusing the
        // same stroke-style paint.
        paint.setStrokeWidth(1);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), paint);

        return creation;
    }


    public Bitmap Reflection(Bitmap bitmap, float wide, boolean isHorizontal) {


        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);


        BitmapShader shader = null;
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        MyPaint paint = new MyPaint();
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        Matrix matrix = new Matrix();

        if (!isHorizontal) {
            // The first half is sampled with the source shifted by wide percent of its size. With
            // width 100 and wide 50, the left half shows source columns 50 to 100.
            matrix.setTranslate(-bitmap.getWidth() * wide / 100, 0);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, bitmap.getWidth() / 2,
                    bitmap.getHeight(), paint);
            // Post-scaling by -1 turns the mapping into x = shift - X, with REPEAT wrapping
            // negative columns. In the example, canvas column 50 samples column 0 (which wraps to
            // 100), and column 100 samples -50, which wraps to 50. The right half thus mirrors the
            // left half about the centre.
            matrix.postScale(-1.0f, 1.0f);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(bitmap.getWidth() / 2, 0, bitmap.getWidth(),
                    bitmap.getHeight(), paint);

        } else {

            // Same steps as the other branch, along the vertical axis, mirroring the top half into
            // the bottom half.
            matrix.setTranslate(0, -bitmap.getHeight() * wide / 100);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight() / 2,
                    paint);

            matrix.postScale(1.0f, -1.0f);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, bitmap.getHeight() / 2, bitmap.getWidth(),
                    bitmap.getHeight(), paint);

        }


        return result;
    }

    public Bitmap Shadow(Bitmap bitmap, int radius, int border) {
        MyPaint paint = new MyPaint();
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(Color.WHITE);
        // Integer division is applied throughout. For radius 20, selection is 4 and radius becomes
        // 12, giving a blur of 4, a shadow offset of 8,8 and a rectangle from 8,8 to
        // width-16,height-16. Radii below 5 give selection 0.
        int selection = radius / 5;
        radius -= selection * 2;

        // The paint's default colour is black, so the rectangle is black and casts the grey
        // shadow.
        paint.setShadowLayer(radius / 3, radius * 2 / 3, radius * 2 / 3, 0xFF666666);
        Rect shadowRect = new Rect(selection * 2, selection * 2, bitmap.getWidth() - selection - radius, bitmap.getHeight() - selection - radius);
        canvas.drawRect(shadowRect, paint);
        // The shadow is cleared before the bitmap is drawn, so only the rectangle casts it. The
        // source is then scaled into that rectangle, which hides it.
        paint.clearShadowLayer();

        Rect iconRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, iconRect, shadowRect, paint);
        return dest;
    }


}
