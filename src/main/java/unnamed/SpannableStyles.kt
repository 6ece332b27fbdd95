package unnamed

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import email.titan.app.R

/**
 * The value of a string resource's `<annotation style="...">` tag, as in `<annotation style="highlight">`. The
 * resources use highlight, bold, click, link and upgrade_feature.
 */
data class AnnotationTag(val value: String) {
    companion object {
        fun of(value: String): AnnotationTag = AnnotationTag(value)
    }
}

/**
 * Sets [spans] over the text of every `style` annotation whose value has an entry in [styles]. A span object
 * marks one range only, so an annotation met again gets wrapped copies of the character styles.
 */
fun Spannable.applyStyleMap(styles: Map<AnnotationTag, Iterable<Any>>): Spannable {
    val used = mutableSetOf<Any>()
    for (annotation in getSpans(0, length, Annotation::class.java)) {
        if (annotation.key != "style") continue
        val spans = styles[AnnotationTag(annotation.value)] ?: continue
        applySpans(annotation, spans.map { span ->
            if (used.add(span) || span !is CharacterStyle) span else CharacterStyle.wrap(span)
        })
    }
    return this
}

/** Sets each of [spans] over the range that [annotation] marks in this text. */
fun Spannable.applySpans(annotation: Annotation, spans: Iterable<Any>) {
    val start = getSpanStart(annotation)
    val end = getSpanEnd(annotation)
    if (start < 0) return
    spans.forEach { setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

/** Makes the range that [annotation] marks a link in the app's link colour that calls [onClick] when tapped. */
fun Spannable.applyLinkStyle(context: Context, annotation: Annotation, onClick: () -> Unit) {
    val color = ContextCompat.getColor(context, R.color.text_color_blue)
    applySpans(annotation, listOf(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(paint: TextPaint) {
            paint.color = color
            paint.isUnderlineText = false
        }
    }))
}

/**
 * Puts [value] in the place of each [placeholder] ("%s", "%1$s", "%d", ...) and keeps the text's spans: a span
 * that covered the placeholder covers the value.
 */
fun SpannableStringBuilder.replacePlaceholder(placeholder: String, value: String): SpannableStringBuilder {
    var start = indexOf(placeholder)
    while (start >= 0) {
        // Inserted inside the placeholder, the value lands inside every span around it; then the placeholder's
        // two halves go.
        val middle = start + 1
        insert(middle, value)
        delete(middle + value.length, start + placeholder.length + value.length)
        delete(start, middle)
        start = indexOf(placeholder, start + value.length)
    }
    return this
}
