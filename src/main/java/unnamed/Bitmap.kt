/*
 * Creates a bitmap through PlatformBitmaps, using default config, alpha and color space when
 * callers omit them.
 */
package unnamed

fun Bitmap(
    width: Int,
    height: Int,
    config: Int = BitmapConfig.defaultConfig(),
    hasAlpha: Boolean = true,
    colorSpace: ComposeColorSpace = ColorSpaces2.defaultColorSpace()
): Counter = PlatformBitmaps.create(width, height, config, hasAlpha, colorSpace)
