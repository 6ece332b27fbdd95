/*
 * Converts a length in pixels to dp as a Float.
 */
package unnamed

interface PixelConverter {
    fun pixelsToDp(pixels: Float): Float
}
