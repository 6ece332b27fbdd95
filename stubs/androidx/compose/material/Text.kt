// Stand-in for androidx.compose.material.Text: a TextView showing the text with its colour, size, weight, alignment,
// decoration and line limits; AnnotatedString styles become Android spans.
package androidx.compose.material

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(
        AnnotatedString(text), modifier, color, fontSize, fontWeight, fontFamily, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, style,
    )
}

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    val merged = LocalTextStyle.current.merge(style).merge(
        TextStyle(
            color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily,
            textDecoration = textDecoration, textAlign = textAlign, lineHeight = lineHeight,
        ),
    )
    val shown = merged.copy(color = merged.color.takeOrElse { LocalContentColor.current })
    ViewNode(::TextView, modifier, update = {
        textViewUpdates(text, shown)
        set(maxLines) { this.maxLines = it }
        set(softWrap) { setHorizontallyScrolling(!it) }
        set(overflow) { ellipsize = if (it == TextOverflow.Ellipsis) TextUtils.TruncateAt.END else null }
    })
}

/** Sets a TextView's text and style (for Text and ClickableText). */
internal fun <T : TextView> Updater<T>.textViewUpdates(text: AnnotatedString, style: TextStyle) {
    set(text) { setText(it.toSpanned()) }
    set(style) { s ->
        if (s.color.isSpecified) setTextColor(s.color.argb)
        if (s.fontSize.isSpecified) setTextSize(TypedValue.COMPLEX_UNIT_SP, s.fontSize.value)
        // Weight becomes only bold (SemiBold and heavier) or normal, and fontFamily, lineHeight
        // and LineThrough are never applied, whereas Compose's Text renders each weight, the
        // family, the line height and strike-through.
        setTypeface(typeface, if ((s.fontWeight ?: FontWeight.Normal) >= FontWeight.SemiBold) Typeface.BOLD else Typeface.NORMAL)
        paintFlags = if (s.textDecoration == TextDecoration.Underline) {
            paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
        gravity = when (s.textAlign) {
            TextAlign.Center -> Gravity.CENTER_HORIZONTAL
            TextAlign.End, TextAlign.Right -> Gravity.END
            else -> Gravity.START
        }
    }
}

private fun AnnotatedString.toSpanned(): CharSequence {
    if (spanStyles.isEmpty()) return text
    val spannable = SpannableString(text)
    for (range in spanStyles) {
        val style = range.item
        fun span(what: Any) = spannable.setSpan(what, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (style.color.isSpecified) span(ForegroundColorSpan(style.color.argb))
        // Spans keep only colour, a bold-or-normal weight and underline; a SpanStyle's other
        // fields, such as font size, are dropped, unlike Compose.
        if (style.fontWeight != null) span(StyleSpan(if (style.fontWeight >= FontWeight.SemiBold) Typeface.BOLD else Typeface.NORMAL))
        if (style.textDecoration == TextDecoration.Underline) span(UnderlineSpan())
    }
    return spannable
}

