package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Banner colours: [BannerUtils] picks the style of each [BannerType]. */
val BannerBackgroundLight = Color(0xFFEAF1FB)
val BannerBackgroundDark = Color(0xFF27303D)
val ButtonTextLight = Color(0xFF1A5FD0)
val ButtonTextDark = Color(0xFF8DB6F7)
val UpgradeButtonText = Color.White

/** The text style with its colour set. */
fun coloredTextStyle(color: Color, style: TextStyle): TextStyle = style.copy(color = color)

/** How a [BannerButton] looks. */
class ButtonStyle(
    val textStyle: TextStyle,
    val iconResourceId: Int? = null,
    val backgroundColor: Color? = null,
    val contentPadding: PaddingValues = PaddingValues(8.dp),
    val iconTint: Color? = null,
    val borderStroke: BorderStroke? = null,
)

/**
 * How a [Banner] looks: its background, text, its two buttons (the second falls back to the
 * first's style) and the tints of its icon and close icon (both fall back to the text colour).
 */
class BannerStyle(
    val containerColor: Color,
    val contentTextStyle: TextStyle,
    val positiveButtonStyle: ButtonStyle,
    val negativeButtonStyle: ButtonStyle? = null,
    val imageTint: Color? = null,
    val closeIconTint: Color? = null,
) {
    fun bg(): Color = containerColor

    fun textColor(): TextStyle = contentTextStyle

    fun iconColor(): Color = imageTint ?: contentTextStyle.color

    fun dismissIconColor(): Color = closeIconTint ?: contentTextStyle.color

    fun firstButtonStyle(): ButtonStyle = positiveButtonStyle

    fun secondButtonStyle(): ButtonStyle = negativeButtonStyle ?: positiveButtonStyle
}
