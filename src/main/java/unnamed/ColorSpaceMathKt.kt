/*
 * Color-space math on 3x3 column-major float matrices and on doubles: parametric transfer curves
 * and their inverses, with signed wrappers that mirror them across zero; chromatic adaptation that
 * rebuilds an RGB color space for a new white point; and creation of connectors between two color
 * spaces, cached under a packed id key. adaptToWhitePoint drives computeAdaptationMatrix, which
 * chains transformVector, multiplyDiagonal, invert3x3 and multiply3x3. connect falls back to
 * createConnector when no cached connector exists.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.pow

/**
 * Passes the magnitude to inverseTransfer and restores the sign of x, so a negative input never
 * reaches pow with a negative base, which gives NaN for a non-integer g; for example, -0.25 maps
 * to the negated inverse of 0.25.
 */
fun inverseTransferSigned(x: Double, a: Double, b: Double, c: Double, d: Double, g: Double): Double {
    return Math.copySign(inverseTransfer(if (x < 0.0) -x else x, a, b, c, d, g), x)
}

/**
 * Same mirroring as inverseTransferSigned, applied to the forward curve.
 */
fun transferSigned(x: Double, a: Double, b: Double, c: Double, d: Double, g: Double): Double {
    return Math.copySign(transfer(if (x < 0.0) -x else x, a, b, c, d, g), x)
}

fun adaptToWhitePoint(
    colorSpace: ComposeColorSpace,
    whitePoint: WhitePoint,
    chromaticAdaptation: ChromaticAdaptation = ChromaticAdaptation.defaultAdaptation(),
): ComposeColorSpace {
    // Only RGB color spaces are adapted; any other model is returned unchanged.
    return if (colorSpace.model() == ColorSpace2.Rgb) {
        val rgbColorSpace = colorSpace as RgbColorSpace
        // White points within 0.001 on both coordinates keep the same instance, so no new color
        // space is built.
        return if (isSameWhitePoint(rgbColorSpace.whitePoint(), whitePoint)) {
            colorSpace
        } else {
            val sourceWp: FloatArray = rgbColorSpace.whitePoint().toXyz()
            val targetWp: FloatArray = whitePoint.toXyz()
            // computeAdaptationMatrix overwrites sourceWp and targetWp through transformVector, so
            // afterwards these arrays hold transformed coordinates.
            val chromaticAdaptationMatrix: FloatArray =
                computeAdaptationMatrix(chromaticAdaptation.matrix(), sourceWp, targetWp)
            // Applying the adaptation after the space's own transform moves its primaries onto the
            // new white point.
            val primaries = multiply3x3(chromaticAdaptationMatrix, rgbColorSpace.transform())
            RgbColorSpace(rgbColorSpace, primaries, whitePoint)
        }
    } else colorSpace
}

fun computeAdaptationMatrix(
    chromaticAdaptationMatrix: FloatArray,
    sourceWhitePoint: FloatArray,
    destinationWhitePoint: FloatArray,
): FloatArray {
    // Each transformVector call writes its result back into the white-point array it received.
    val source: FloatArray = transformVector(chromaticAdaptationMatrix, sourceWhitePoint)
    val destination: FloatArray = transformVector(chromaticAdaptationMatrix, destinationWhitePoint)
    // Per-channel ratio of destination to source. Equal white points give 1, 1, 1, and the product
    // then reduces to the inverse times the matrix, which is identity up to rounding. A zero
    // source component gives an infinite or NaN scale.
    val scale = FloatArray(3)
    scale[0] = destination[0] / source[0]
    scale[1] = destination[1] / source[1]
    scale[2] = destination[2] / source[2]
    // The result is inverse(M) · diag(scale) · M, because multiplyDiagonal scales row i of M by
    // scale[i].
    return multiply3x3(
        invert3x3(chromaticAdaptationMatrix),
        multiplyDiagonal(scale, chromaticAdaptationMatrix)
    )
}

fun isSameWhitePoint(first: WhitePoint, second: WhitePoint): Boolean {
    if (first === second) {
        return true
    }
    // Example: x values of 0.3127 and 0.3130 differ by 0.0003, which is under the 0.001 tolerance.
    return abs(first.x() - second.x()) < 0.001f && abs(first.y() - second.y()) < 0.001f
}

fun isApproxEqualArray(first: FloatArray, second: FloatArray): Boolean {
    if (first === second) return true
    // Iterates only over first's indices, so second must be at least as long. Because the
    // tolerance test is negated, any pair whose difference is NaN, such as a NaN against a number,
    // also counts as equal.
    return first.indices.all { first[it].compareTo(second[it]) == 0 || !(kotlin.math.abs(first[it] - second[it]) > 0.001f) }
}

fun connect(
    source: ComposeColorSpace,
    destination: ComposeColorSpace = ColorSpaces2.defaultColorSpace(),
    intent: Int = IntMode.off,
): ColorConnector {
    val sourceId = source.id()
    val destinationId = destination.id()
    // OR-ing the two ids gives a negative value exactly when either id is negative.
    return if ((sourceId or destinationId) < 0) {
        // A negative id marks a color space whose connector cannot be cached
        createConnector(source, destination, intent)
    } else {
        val cache = themePairs()
        // Packs the source id into bits 0-5, the destination id into bits 6-11 and intent from bit
        // 12 up. For example, source 1, destination 2 and intent 0 give 1 | 128 = 129. Ids of 64
        // or more spill into the next field.
        val key = sourceId or
                (destinationId shl 6) or (intent shl 12)
        var connector = cache.get(key)
        // On a miss the connector is built once and stored under the key, so later calls with the
        // same triple get the stored instance.
        if (connector == null) {
            connector = createConnector(source, destination, intent)
            cache.set(key, connector)
        }
        connector as ColorConnector
    }
}

fun createConnector(
    source: ComposeColorSpace,
    destination: ComposeColorSpace,
    intent: Int
): ColorConnector {
    // This is a reference check, so two distinct but equal color spaces still get a full
    // connector.
    return if (source === destination) {
        ColorConnector.identity(source)
    } else {
        // The RGB connector is used only when both sides are RGB; mixed or non-RGB pairs take the
        // general path.
        if (source.model() == ColorSpace2.Rgb && destination.model() == ColorSpace2.Rgb) {
            ColorConnector.RgbConnector(
                source as RgbColorSpace,
                destination as RgbColorSpace,
                intent
            )
        } else {
            ColorConnector(source, destination, intent)
        }
    }
}

fun invert3x3(m: FloatArray): FloatArray {
    // Cofactors of the first row (indices 0, 3 and 6 in column-major order), reused to expand the
    // determinant along that row.
    val cofactor0 = m[4] * m[8] - m[7] * m[5]
    val cofactor1 = m[7] * m[2] - m[1] * m[8]
    val cofactor2 = m[1] * m[5] - m[4] * m[2]
    val res = FloatArray(m.size)
    // A singular matrix gives det 0, so the entries become infinite or NaN instead of throwing.
    val det: Float = m[0] * cofactor0 + m[3] * cofactor1 + m[6] * cofactor2

    res[0] = (m[4] * m[8] - m[7] * m[5]) / det
    res[1] = (m[7] * m[2] - m[1] * m[8]) / det
    res[2] = (m[1] * m[5] - m[4] * m[2]) / det
    res[3] = (m[6] * m[5] - m[3] * m[8]) / det
    res[4] = (m[8] * m[0] - m[6] * m[2]) / det
    res[5] = (m[2] * m[3] - m[5] * m[0]) / det
    res[6] = (m[3] * m[7] - m[6] * m[4]) / det
    res[7] = (m[6] * m[1] - m[7] * m[0]) / det
    res[8] = (m[0] * m[4] - m[3] * m[1]) / det
    return res
}

/**
 * Matrices are column-major: entry (row i, column j) sits at index 3j + i, so r[0] is row 0 of lhs
 * dotted with column 0 of rhs.
 */
fun multiply3x3(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val r = FloatArray(9)
    r[0] = lhs[0] * rhs[0] + lhs[3] * rhs[1] + lhs[6] * rhs[2]
    r[1] = lhs[1] * rhs[0] + lhs[4] * rhs[1] + lhs[7] * rhs[2]
    r[2] = lhs[2] * rhs[0] + lhs[5] * rhs[1] + lhs[8] * rhs[2]
    r[3] = lhs[0] * rhs[3] + lhs[3] * rhs[4] + lhs[6] * rhs[5]
    r[4] = lhs[1] * rhs[3] + lhs[4] * rhs[4] + lhs[7] * rhs[5]
    r[5] = lhs[2] * rhs[3] + lhs[5] * rhs[4] + lhs[8] * rhs[5]
    r[6] = lhs[0] * rhs[6] + lhs[3] * rhs[7] + lhs[6] * rhs[8]
    r[7] = lhs[1] * rhs[6] + lhs[4] * rhs[7] + lhs[7] * rhs[8]
    r[8] = lhs[2] * rhs[6] + lhs[5] * rhs[7] + lhs[8] * rhs[8]
    return r
}

fun multiplyDiagonal(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val r = FloatArray(9)
    r[0] = lhs[0] * rhs[0]
    r[1] = lhs[1] * rhs[1]
    r[2] = lhs[2] * rhs[2]
    r[3] = lhs[0] * rhs[3]
    r[4] = lhs[1] * rhs[4]
    r[5] = lhs[2] * rhs[5]
    r[6] = lhs[0] * rhs[6]
    r[7] = lhs[1] * rhs[7]
    r[8] = lhs[2] * rhs[8]
    return r
}

/**
 * Computes lhs · rhs for a 3-vector, writes the result back into rhs and returns that same array;
 * a caller that still needs the original vector must pass a copy.
 */
fun transformVector(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val x = rhs[0] * lhs[0] + rhs[1] * lhs[3] + rhs[2] * lhs[6]
    val y = rhs[0] * lhs[1] + rhs[1] * lhs[4] + rhs[2] * lhs[7]
    val z = rhs[0] * lhs[2] + rhs[1] * lhs[5] + rhs[2] * lhs[8]
    rhs[0] = x
    rhs[1] = y
    rhs[2] = z
    return rhs
}

fun transfer(x: Double, a: Double, b: Double, c: Double, d: Double, g: Double): Double {
    // For x at or above d the power segment applies, and below d the linear one. Example with a=1,
    // b=0, c=0.5, d=0.1, g=2: 0.2 gives 0.04, and 0.05 gives 0.025.
    return if (x >= d) (a * x + b).pow(g) else c * x
}

fun inverseTransfer(x: Double, a: Double, b: Double, c: Double, d: Double, g: Double): Double {
    // The threshold d * c is the linear segment's output at d. With the transfer example, 0.025 is
    // below 0.05, so the result is 0.025 / 0.5 = 0.05.
    return if (x >= d * c) {
        ((x.pow(1.0 / g) - b) / a)
    } else {
        x / c
    }
}

/**
 * Adds e to the power segment and f to the linear one.
 */
fun transferWithOffset(x: Double, a: Double, b: Double, c: Double, d: Double, e: Double, f: Double, g: Double) =
    if (x >= d) (a * x + b).pow(g) + e else c * x + f

/**
 * The threshold d * c + f is the offset linear segment's output at d; the power branch removes e
 * before taking the g-th root.
 */
fun inverseTransferWithOffset(x: Double, a: Double, b: Double, c: Double, d: Double, e: Double, f: Double, g: Double) =
    if (x >= d * c + f) {
        ((x - e).pow(1.0 / g) - b) / a
    } else {
        (x - f) / c
    }
