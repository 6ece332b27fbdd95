/*
 * Defines a color space on the XYZ color model whose components are bounded to the range -2 to 2.
 * Values passed in are clamped to that range before they are returned or packed.
 */
package unnamed

class ClampedColorSpace(
    name: String,
    id: Int,
) : ComposeColorSpace(name, ColorModel.xyz(), id) {
    override fun getMinValue(component: Int): Float = -2.0f

    override fun getMaxValue(component: Int): Float = 2.0f

    override fun clampValue(
        v0: Float,
        v1: Float,
        v2: Float,
    ): Float = v2.coerceIn(-2f, 2f)

    /**
     * Writes the clamped values into the passed array and returns that same array. For example,
     * {3.5, -0.1, -7} becomes {2, -0.1, -2}.
     */
    override fun clampArray(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(-2f, 2f)
        v[1] = v[1].coerceIn(-2f, 2f)
        v[2] = v[2].coerceIn(-2f, 2f)
        return v
    }

    override fun clampArrayInPlace(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(-2f, 2f)
        v[1] = v[1].coerceIn(-2f, 2f)
        v[2] = v[2].coerceIn(-2f, 2f)
        return v
    }

    override fun packFloatsToLong(
        v0: Float,
        v1: Float,
        v2: Float,
    ): Long {
        val rs = v0.coerceIn(-2.0f, 2.0f)
        val gs = v1.coerceIn(-2.0f, 2.0f)
        // only the first two components are packed: high 32 bits and low 32 bits
        return (rs.toRawBits().toLong() shl 32) or (gs.toRawBits().toLong() and 0xffffffffL)
    }

    override fun packWithSpace(
        x: Float,
        y: Float,
        z: Float,
        a: Float,
        colorSpace: ComposeColorSpace,
    ): Long {
        // Only x, y and z are clamped. Alpha reaches packColor unchanged.
        val rs = x.coerceIn(-2.0f, 2.0f)
        val gs = y.coerceIn(-2.0f, 2.0f)
        val bs = z.coerceIn(-2.0f, 2.0f)
        return packColor(rs, gs, bs, a, colorSpace)
    }
}
