/*
 * Converts between Android char sequences and AnnotatedString, carrying each SpanStyle range as an
 * Annotation span whose key is "androidx.compose.text.SpanStyle" and whose value is the style in
 * encoded form. toCharSequence encodes each range with one reused builder; toAnnotatedString finds
 * annotations with that key and decodes them with SpanStyleDecoder, keeping their start and end.
 */
package unnamed

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned

fun CharSequence?.toAnnotatedString(): AnnotatedString? {
    if (this == null) return null
    // Text without spans cannot carry styles, so it becomes an AnnotatedString with no style
    // ranges.
    if (this !is Spanned) {
        return AnnotatedString(this.toString())
    }
    val spans = getSpans(0, length, Annotation::class.java)
    val spanStyles = mutableListOf<AnnotatedString.Range<SpanStyle>>()
    for (span in spans) {
        // Annotations with any other key are skipped and dropped from the result.
        if (span.key == "androidx.compose.text.SpanStyle") {
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            val spanStyle = SpanStyleDecoder(span.value).decodeSpanStyle()
            spanStyles.add(AnnotatedString.Range(spanStyle, start, end))
        }
    }
    return AnnotatedString(this.toString(), spanStyles)
}

fun AnnotatedString.toCharSequence(): CharSequence {
    // With no styles there is nothing to encode, so the plain text is returned as it is.
    if (spanStyles.isEmpty()) {
        return text
    }
    val spannableString = SpannableString(text)

    // Each SpanStyle is stored as an Annotation span holding its encoded form
    var builder = AnnotatedStringBuilder()
    for (range in spanStyles) {
        val style = range.item
        val start = range.start
        val end = range.end
        // The builder is shared by all ranges, so it is reset first; otherwise each encoded string
        // would also hold the earlier styles.
        builder.reset()
        builder.writeSpanStyle(style)
        spannableString.setSpan(
            Annotation("androidx.compose.text.SpanStyle", builder.encodedString()),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannableString
}
