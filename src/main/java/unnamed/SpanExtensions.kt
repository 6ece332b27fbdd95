package unnamed

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View

/**
 * Puts [value] where [placeholder] (such as "%s" or "%1$s") stands in the text, keeping the
 * text's styling; every occurrence is replaced. Returns this builder, so calls chain.
 */
fun SpannableStringBuilder.replacePlaceholder(placeholder: String, value: CharSequence): SpannableStringBuilder {
    var start = indexOf(placeholder)
    while (start >= 0) {
        replace(start, start + placeholder.length, value)
        start = indexOf(placeholder, start + value.length)
    }
    return this
}

/** A span that runs [onClick] when its text is tapped. */
fun clickableSpan(onClick: () -> Unit): ClickableSpan = object : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick()
    }
}
