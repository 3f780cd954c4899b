/*
 * Inverts each pixel's red, green and blue, keeping alpha unchanged.
 */
package com.brironix.enjoyphoto;

public class InvertFilter extends PointImageFilter {

    @Override
    protected int filterRGB(int x, int y, int rgb)
    {
        return (rgb & 0xff000000) | (~(rgb) & 0xffffff);
    }

    
}
