package unnamed

import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import kotlin.math.abs

private val helper = PackedPairHelper()

/**
 * Shared zero value, returned wherever both paddings are 0.
 */
private val zeroPadding: PackedPair = packPadding(0, 0)

/**
 * Returns the shared [PackedPairHelper].
 */
fun getHelper(): PackedPairHelper {
    return helper
}

/**
 * Packs [topPadding] (high 32 bits) and [bottomPadding] (low 32 bits) into a [PackedPair].
 */
fun packPadding(topPadding: Int, bottomPadding: Int): PackedPair {
    // Masking keeps a negative bottom from sign-extending over the top bits. For example, top 3
    // and bottom 5 give 0x0000000300000005.
    return PackedPair((bottomPadding.toLong() and 0xffffffffL) or (topPadding.toLong() shl 32))
}

/**
 * Paddings of zero at the top and the bottom.
 */
fun getZeroPadding(): PackedPair {
    return zeroPadding
}

/**
 * Maps a text direction constant to a [TextDirectionHeuristic].
 */
fun getTextDirectionHeuristic(textDirectionHeuristic: Int): TextDirectionHeuristic {
    // Codes outside 0..5 fall back to FIRSTSTRONG_LTR, the same as code 2.
    return when (textDirectionHeuristic) {
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        5 -> TextDirectionHeuristics.LOCALE
        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }
}

/**
 * Font metrics of an empty last line with the first of [spans] applied, or null if the
 * last line isn't empty or there are no spans.
 */
fun getFontMetrics(
    textPadding: TextPadding,
    textPaint: TextPaint,
    frameworkTextDir: TextDirectionHeuristic,
    spans: Array<LineHeightSpan>?
): Paint.FontMetricsInt? {
    return createEmptyLineFontMetrics(textPadding, textPaint, frameworkTextDir, spans)
}

/**
 * The [LineHeightSpan]s of the text, or null if the text isn't [Spanned], or is not empty
 * and has none of them.
 */
fun getLineHeightSpans(textPadding: TextPadding): Array<LineHeightSpan>? {
    return findLineHeightSpans(textPadding)
}

/**
 * Largest top and bottom paddings asked for by negative span offsets.
 */
fun getSpanPadding(spans: Array<LineHeightSpan>): PackedPair {
    return computeSpanPadding(spans)
}

/**
 * Extra top and bottom paddings for glyphs that reach past the first and the last line.
 */
fun getTextPadding(textPadding: TextPadding): PackedPair {
    return computeTextPadding(textPadding)
}

/**
 * Computes the height paddings for top and bottom line (in that order) as packed integers. The
 * paddings are >=0.
 */
private fun computeSpanPadding(spans: Array<LineHeightSpan>): PackedPair {
    var topPadding = 0
    var bottomPadding = 0
    for (span in spans) {
        // Only negative diffs count. Diffs of -4 and -7 give a padding of 7; positive diffs add
        // nothing.
        if (span.getTopDiff() < 0) {
            topPadding = maxOf(topPadding, abs(span.getTopDiff()))
        }
        if (span.getBottomDiff() < 0) {
            bottomPadding = maxOf(bottomPadding, abs(span.getBottomDiff()))
        }
    }
    return if (topPadding == 0 && bottomPadding == 0) {
        zeroPadding
    } else {
        packPadding(topPadding, bottomPadding)
    }
}

private fun findLineHeightSpans(textPadding: TextPadding): Array<LineHeightSpan>? {
    if (textPadding.getText() is Spanned) {
        val spanned = textPadding.getText() as Spanned
        // Empty text returns the getSpans result for 0..0 even when no span is attached, so it can
        // be an empty array rather than null.
        if (spanned.hasSpan(LineHeightSpan::class.java) ||
            textPadding.getText().length == 0
        ) {
            return (textPadding.getText() as Spanned).getSpans(
                0,
                textPadding.getText().length,
                LineHeightSpan::class.java
            )
        }
    }
    return null
}

/**
 * Create an empty line and obtain its [Paint.FontMetricsInt].
 */
private fun createEmptyLineFontMetrics(
    textPadding: TextPadding,
    textPaint: TextPaint,
    frameworkTextDir: TextDirectionHeuristic,
    lineHeightSpans: Array<LineHeightSpan>?
): Paint.FontMetricsInt? {
    val lastLineIndex = textPadding.getLineCount() - 1
    // Null when the last line holds characters or no spans were given.
    return if ((textPadding.getLayout()
            .getLineStart(lastLineIndex) != textPadding.getLayout()
            .getLineEnd(lastLineIndex)) ||
        (lineHeightSpans == null || lineHeightSpans.isEmpty())
    ) {
        null
    } else {
        // A zero-width character produces a line with real font metrics but no visible width.
        val spannable = SpannableString("\u200b") // zero width space
        // Only the first span is applied.
        val span: LineHeightSpan = lineHeightSpans.first()
        // Trimming is kept only when the empty line is also the first line; otherwise it is forced
        // off.
        spannable.setSpan(
            span.copy(
                0,
                spannable.length,
                if (lastLineIndex != 0 && span.isTrimmed()) false else span.isTrimmed()
            ),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The maximum width keeps the single character from wrapping. Padding and fallback flags
        // are copied so the metrics match the real layout.
        val layout: StaticLayout = StaticLayoutFactory.create(
            text = spannable,
            paint = textPaint,
            width = Int.MAX_VALUE,
            start = 0,
            end = spannable.length,
            textDir = frameworkTextDir,
            includePadding = textPadding.getIncludePadding(),
            fallbackLineSpacing = textPadding.getFallbackLineSpacing()
        )
        val fmi = Paint.FontMetricsInt()
        fmi.ascent = layout.getLineAscent(0)
        fmi.descent = layout.getLineDescent(0)
        fmi.top = layout.getLineTop(0)
        fmi.bottom = layout.getLineBottom(0)
        fmi
    }
}

/**
 * Paddings for text: how far the glyph bounds of the first and the last line reach past
 * the line ascent and descent.
 */
private fun computeTextPadding(textPadding: TextPadding): PackedPair {
    // No extra padding when the layout already includes font padding or fallback line spacing was
    // applied.
    if (textPadding.getIncludePadding() || textPadding.isFallbackApplied()) {
        return zeroPadding
    }
    val textPaint: android.text.TextPaint = textPadding.getLayout().paint
    val charSequence: CharSequence = textPadding.getLayout().text
    val topBounds = textPaint.measureBounds(
        charSequence,
        textPadding.getLayout().getLineStart(0),
        textPadding.getLayout().getLineEnd(0)
    )
    val ascent = textPadding.getLayout().getLineAscent(0)
    // Starts from the layout's own padding and is replaced when the glyphs rise above the ascent.
    // With ascent -20 and bounds top -24, the padding is 4.
    var topPadding = textPadding.getLayout().topPadding
    if (topBounds.top < ascent) {
        topPadding = ascent - topBounds.top
    }
    var bottomPadding = textPadding.getLayout().bottomPadding
    val bottomBounds: android.graphics.Rect
    // Measures the last line. With a single line, the top bounds are reused.
    if (textPadding.getLineCount() != 1) {
        val firstExtraLine: Int = textPadding.getLineCount() - 1
        bottomBounds = textPaint.measureBounds(
            charSequence,
            textPadding.getLayout().getLineStart(firstExtraLine),
            textPadding.getLayout().getLineEnd(firstExtraLine)
        )
    } else {
        bottomBounds = topBounds
    }
    val descent = textPadding.getLayout().getLineDescent(textPadding.getLineCount() - 1)
    // With descent 5 and bounds bottom 8, the padding is 3.
    if (bottomBounds.bottom > descent) {
        bottomPadding = bottomBounds.bottom - descent
    }
    return if (topPadding == 0 && bottomPadding == 0) {
        zeroPadding
    } else {
        packPadding(topPadding, bottomPadding)
    }
}

fun hasEllipsis(layout: Layout, lineIndex: Int): Boolean {
    // True when any character on the line is ellipsized.
    return layout.getEllipsisCount(lineIndex) > 0
}
