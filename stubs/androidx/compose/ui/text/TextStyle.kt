// Stand-in for androidx.compose.ui.text.TextStyle and SpanStyle, the members the app calls.
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/** Style of a whole text; unspecified fields fall back to the surrounding style. */
data class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontFamily: FontFamily? = null,
    val textDecoration: TextDecoration? = null,
    val textAlign: TextAlign? = null,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val lineBreak: LineBreak? = null,
) {
    /** This style with the specified fields of [other] laid over it. */
    fun merge(other: TextStyle?): TextStyle {
        if (other == null) return this
        return TextStyle(
            color = if (other.color.isSpecified) other.color else color,
            fontSize = if (other.fontSize.isSpecified) other.fontSize else fontSize,
            fontWeight = other.fontWeight ?: fontWeight,
            fontFamily = other.fontFamily ?: fontFamily,
            textDecoration = other.textDecoration ?: textDecoration,
            textAlign = other.textAlign ?: textAlign,
            lineHeight = if (other.lineHeight.isSpecified) other.lineHeight else lineHeight,
            lineBreak = other.lineBreak ?: lineBreak,
        )
    }

    companion object {
        val Default = TextStyle()
    }
}

/** Style of a range inside an [AnnotatedString]. */
data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontWeight: FontWeight? = null,
    val textDecoration: TextDecoration? = null,
)
