package com.brironix.enjoyphoto;

public class GrayscaleFilter extends PointImageFilter {

    // Weighted luminance of the RGB channels, alpha is kept.
    @Override
    protected int filterRGB(int x, int y, int rgb) {
        int a = rgb & 0xff000000;
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        // Weights 77+151+28 add up to 256, so >>8 makes a weighted mean in 0..255; for example,
        // white 255,255,255 gives 255.
        int c = (r * 77 + g * 151 + b * 28) >> 8;
        return a | (c << 16) | (c << 8) | c;
    }

}
