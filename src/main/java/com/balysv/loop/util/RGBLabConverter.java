/*
 * Blends two colors by averaging them in CIE L*a*b* space. labMidPoint takes each sRGB color
 * through linear RGB and XYZ into Lab, averages L, a and b, then lab2rgb runs the steps backwards
 * and clamps each channel to 0..255. Input alpha is dropped; Color.rgb makes the result opaque.
 */
package com.balysv.loop.util;

import android.graphics.Color;

public final class RGBLabConverter {

    private RGBLabConverter() {
        // Throwing keeps the class uninstantiable even through reflection.
        throw new AssertionError("No instances.");
    }

    /**
     * Reference white in XYZ with Y normalized to 1; each axis is divided by or multiplied with
     * these.
     */
    private static final float X = 0.95047f;
    private static final float Y = 1.0f;
    private static final float Z = 1.08883f;

    private static int clamp(int x, int low, int high) {
        return (Math.min(Math.max(x, low), high));
    }

    @SuppressWarnings("ConstantConditions")
    private static int[] lab2rgb(float inL, float inA, float inB) {
        float fx, fy, fz;

        // For L=100 fy is 1, labXyz gives 1, and Y is 1, matching the white point.
        fy = (inL + 16f) / 116f;
        fx = fy + (inA / 500f);
        fz = fy - (inB / 200f);

        fx = X * labXyz(fx);
        fy = Y * labXyz(fy);
        fz = Z * labXyz(fz);

        long r = xyzRgb((3.2404542f * fx) - (1.5371385f * fy) - (0.4985314f * fz));
        long g = xyzRgb((-0.969266f * fx) + (1.8760108f * fy) + (0.041556f * fz));
        long b = xyzRgb((0.0556434f * fx) - (0.2040259f * fy) + (1.0572252f * fz));

        // Lab values outside the sRGB gamut can round below 0 or above 255, so each channel is
        // clamped.
        r = clamp((int)r, 0, 255);
        g = clamp((int)g, 0, 255);
        b = clamp((int)b, 0, 255);

        return new int[] { (int)r, (int)g, (int)b };
    }

    private static float labXyz(float c) {
        return ((c > 0.2068930344f)
                ? c * c * c
                : ((c - 0.1379310344f) / 7.787037f));

    }

    private static long xyzRgb(float c) {
        // Applies sRGB gamma encoding to a linear value, then scales to 0..255 and rounds.
        return Math.round(255.0 * ((c <= 0.00304f)
                ? 12.92f * c
                : (1.055f * Math.pow(c, 1.f / 2.4f) - 0.055f)));
    }

    private static float[] rgb2lab(float inR, float inG, float inB) {
        float r = rgbXyz(inR);
        float g = rgbXyz(inG);
        float b = rgbXyz(inB);
        float x = xyzLab((0.4124564f * r + 0.3575761f * g + 0.1804375f * b) / X);
        float y = xyzLab((0.2126729f * r + 0.7151522f * g + 0.0721750f * b) / Y);
        float z = xyzLab((0.0193339f * r + 0.1191920f * g + 0.9503041f * b) / Z);
        // White gives y=1 and so L=100, with a and b near 0; black gives L=0.
        float l = 116f * y - 16f;
        float a = 500f * (x - y);
        float bb = 200f * (y - z);
        return new float[]{l, a, bb};
    }

    private static float rgbXyz(float c) {
        // Scales the 0..255 channel to 0..1 and undoes sRGB gamma to get linear light.
        c = c / 255f;
        return (c <= 0.04045f
                ? (c / 12.92f)
                : (float)Math.pow(((c + 0.055f) / 1.055f), 2.4f));
    }

    private static float xyzLab(float c) {
        return (c > 0.008856
                ? (float)Math.pow(c, 1.f / 3.f)
                : (7.787037037f * c + 0.1379310345f));
    }

    public static int labMidPoint(int color1, int color2) {
        float[] color1Lab = rgb2lab((float) Color.red(color1), (float) Color.green(color1), (float) Color.blue(color1));
        float[] color2Lab = rgb2lab((float) Color.red(color2), (float) Color.green(color2), (float) Color.blue(color2));
        // Black and white average to L=50, a=b=0, which lab2rgb returns as roughly gray
        // (119,119,119).
        float[] outLab = new float[] {(color1Lab[0] + color2Lab[0]) / 2.0f, (color1Lab[1] + color2Lab[1]) / 2.0f, (color1Lab[2] + color2Lab[2]) / 2.0f};
        int[] outRgb = lab2rgb(outLab[0], outLab[1], outLab[2]);
        return Color.rgb(outRgb[0], outRgb[1], outRgb[2]);
    }
}
