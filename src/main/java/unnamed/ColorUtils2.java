package unnamed;

import android.graphics.Color;

public final class ColorUtils2 {
    public static final float[][] xyzToLmsMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };
    public static final float[][] lmsToXyzMatrix = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    public static final float[] whitePointD65 = { 95.047f, 100.000f, 108.883f };

    /**
     * Convert a L* value to a Y value
     *
     * <p>L* in L*a*b* and the Y in XYZ measure the same quantity, luminance.
     *
     * <p>L* measures perceptual lightness, a nonlinear scale. Y in XYZ measures relative
     * luminance, a linear scale.
     *
     * @param lstar L* in L*a*b*
     * @return Y in XYZ
     */
    public static float lstarToY(float lstar) {
        float y;
        final float kE = 216.0f / 24389.0f;
        final float kKappa = 24389.0f / 27.0f;
        // kE * kKappa is 216 / 27 = 8, so L* above 8 uses the cube segment and L* up to 8 uses the
        // linear one. For example, L* 50 gives (66 / 116)^3 ≈ 0.1842, which is returned as 18.42.
        if (lstar > kE * kKappa) {
            y = (float) Math.pow((lstar + 16.0) / 116.0, 3.0);
        } else {
            y = lstar / kKappa;
        }
        // The result is on a 0..100 scale, the same scale as whitePointD65[1] and argbToY.
        return 100f * y;
    }
    /**
     * Convert a L* value to an ARGB representation.
     *
     * @param lstar L* in L*a*b*
     * @return ARGB representation of grayscale color with lightness
     *         matching L*
     */
    public static int lstarToColor(float lstar) {
        // The ends are clamped to opaque black and opaque white, so the formulas below only see L*
        // in 1..99.
        if (lstar < 1.f) {
            return 0xFF000000;
        }

        if (lstar > 99.f) {
            return 0xFFFFFFFF;
        }

        float y, x, z;
        final float alpha = (lstar + 16.f) / 116.f;
        final float kE = 216.0f / 24389.0f;
        final float kKappa = 24389.0f / 27.0f;

        // 8 is kE * kKappa, the same threshold that lstarToY uses.
        final boolean yIsLowRange = lstar <= 8.f;
        if (yIsLowRange) {
            y = lstar / kKappa;
        } else {
            y = alpha * alpha * alpha;
        }

        // alpha^3 <= kE holds exactly when L* <= 8. In either branch X and Z come out equal to Y
        // here, which makes the color neutral (a* = b* = 0) once each is scaled by its white point
        // component.
        final boolean xzIsLowRange = alpha * alpha * alpha <= kE;
        if (xzIsLowRange) {
            x = (alpha * 116f - 16f) / kKappa;
            z = (alpha * 116f - 16f) / kKappa;
        } else {
            x = alpha * alpha * alpha;
            z = alpha * alpha * alpha;
        }

        // Scales the normalized values to the D65 white point, so a Y of 1 becomes 100.
        x *= whitePointD65[0];
        y *= whitePointD65[1];
        z *= whitePointD65[2];

        return XyzColorConverter.xyzToColor(x, y, z);
    }

    /**
     * Convert an ARGB representation to an L* value
     *
     * @param argb ARGB representation of a color
     * @return L*, from L*a*b*, coordinate of the color
     */
    public static float argbToLstar(int argb) {
        final float y = argbToY(argb);
        return yToLstar(y);
    }
    /**
     * Convert an ARGB representation to a Y value
     *
     * @param argb  ARGB representation of a color
     * @return Y, luminance, in XYZ, of the color
     */
    public static float argbToY(int argb) {
        float r = linearize(Color.red(argb));
        float g = linearize(Color.green(argb));
        float b = linearize(Color.blue(argb));
        // Only the Y row is needed. Its coefficients sum to 1, so white (255, 255, 255) gives 100
        // and black gives 0.
        return (r * srgbToXyzMatrix[1][0] + g * srgbToXyzMatrix[1][1] + b * srgbToXyzMatrix[1][2]);
    }
    /**
     * Rows give X, Y and Z from linear sRGB components on the 0..100 scale that linearize returns.
     */
    public static final float[][] srgbToXyzMatrix = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

    /**
     * Inverts the sRGB transfer curve and maps 0..255 to 0..100. For example, 128 gives about
     * 21.59 and 255 gives 100.
     */
    public static float linearize(int rgbComponent) {
        float normalized = (float) rgbComponent / 255.0f;
        return ((normalized <= 0.04045f)
                ? normalized / 12.92f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }
    /**
     * Linearly interpolate between two values.
     * @param start start value
     * @param stop stop value
     * @param amount amount of interpolation, normally from `0.0` to `1.0`. Values outside this
     *               range extrapolate.
     * @return the linearly interpolate value between `start` and `stop` by the percentage
     *         indicated by `amount`
     */
    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
    /**
     * This is the inverse of lstarToY and expects Y on the 0..100 scale. For example, Y 18.42
     * gives about 50. The split at 216 / 24389 corresponds to Y ≈ 0.886, which is L* 8.
     */
    public static float yToLstar(float y) {
        final float linearYNorm = y / 100.f;
        if (linearYNorm <= 216f / 24389f) { // Y/Yn <= epsilon (linear segment)
            return linearYNorm * (24389f / 27f);
        } else { // Y/Yn > epsilon (cube root segment)
            return (float) Math.cbrt(linearYNorm) * 116f - 16f;
        }
    }
    /**
     * Convert an ARGB representation to an XYZ representation.
     *
     * XYZ is a color space from the CIE, and it stands for X for red, Y for luminance, and Z for
     * blue. CIE XYZ is device independent, meaning the values of XYZ correspond to the amount of
     * each color that was given off to make the color, rather than something like amount of blue
     * for each display pixel.
     * @param argb the input color as an ARGB pixel
     * @param outXyz a 3-element array which holds the output in the following format:
     *      X = outXyz[0] - the X from XYZ
     *      Y = outXyz[1] - the Y from XYZ
     *      Z = outXyz[2] - the Z from XYZ
     */
    public static void argbToXyz(int argb, float[] outXyz) {
        // outXyz must have at least 3 elements. Alpha is ignored.
        float r = linearize(Color.red(argb));
        float g = linearize(Color.green(argb));
        float b = linearize(Color.blue(argb));
        outXyz[0] = r * srgbToXyzMatrix[0][0] + g * srgbToXyzMatrix[0][1] + b * srgbToXyzMatrix[0][2];
        outXyz[1] = r * srgbToXyzMatrix[1][0] + g * srgbToXyzMatrix[1][1] + b * srgbToXyzMatrix[1][2];
        outXyz[2] = r * srgbToXyzMatrix[2][0] + g * srgbToXyzMatrix[2][1] + b * srgbToXyzMatrix[2][2];
    }
}
