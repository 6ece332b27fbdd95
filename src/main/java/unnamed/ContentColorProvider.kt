/*
 * Declares composable ripple alpha and content color, plus companion helpers that choose them by
 * luminance and theme.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ContentColorProvider {
    @Composable
    fun contentColorScheme(): RippleAlpha

    @Composable
    fun contentColor(): Color

    companion object {
        fun colorsFor(color: Color, isLight: Boolean): RippleAlpha {
            return if (isLight) {
                // Only light themes look at luminance; a value above 0.5 picks the bright-content
                // alpha.
                if (color.luminance() > .5f) lightThemeBrightContentAlpha else lightThemeDarkContentAlpha
            } else {
                darkThemeAlpha
            }
        }

        fun onColor(color: Color, isLight: Boolean): Color {
            val luminance = color.luminance()
            return if (isLight) {
                color
            } else {
                // The dark theme turns colors below 0.5 luminance, such as black, into White.
                if (luminance < .5) {
                    Color.White
                } else {
                    color
                }
            }
        }
    }
}
