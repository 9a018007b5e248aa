/*
 * Converts CIE XYZ to packed opaque ARGB in three steps per channel: a matrix row gives linear
 * sRGB, the sRGB transfer curve encodes it, and the result is scaled to 0–255 and clamped.
 */
package color;

public class ColorMath {
    /**
     * The inverse of AdSdkHelper.srgbToXyz: linear sRGB from XYZ.
     */
    private static final double[][] xyzToSrgb = {{3.2413775, -1.5376652, -0.4988537},
            {-0.9691453, 1.8758853, 0.0415659}, {0.0556209, -0.2039552, 1.0571799}};

    /**
     * Takes XYZ on the 0–100 scale of AdSdkHelper.whitePoint and gives an opaque ARGB colour.
     */
    public static int argbFromXyz(float x, float y, float z) {
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            double[] row = xyzToSrgb[i];
            double linear = (row[0] * x + row[1] * y + row[2] * z) / 100.0;
            // Applies the sRGB transfer curve: 12.92 times the value up to 0.0031308 and the 1/2.4
            // power curve above it, so linear 1.0 encodes to 1.0.
            double encoded = linear <= 0.0031308 ? 12.92 * linear : 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055;
            int channel = (int) Math.max(0, Math.min(255, Math.round(encoded * 255.0)));
            // Row 0 shifts by 16 into red, row 1 by 8 into green and row 2 by 0 into blue, on top
            // of the alpha already set.
            argb |= channel << (16 - 8 * i);
        }
        return argb;
    }
}
