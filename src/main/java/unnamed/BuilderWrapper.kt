/*
 * Lets callers apply a SpanStyle over a range of an AnnotatedString builder; append adds no text.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

class BuilderWrapper internal constructor(val builder: AnnotatedString.Builder) {
    fun append(style: SpanStyle, start: Int, end: Int) {
        builder.addStyle(style, start, end)
    }
}
