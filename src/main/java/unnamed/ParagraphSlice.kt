package unnamed

import androidx.compose.ui.util.fastFilter
import androidx.compose.ui.util.fastMap

fun List<AnnotatedString.Range<ParagraphStyle>>.sliceParagraphs(
    start: Int,
    end: Int
): List<AnnotatedString.Range<ParagraphStyle>> {
    return sliceParagraphsInRange(start, end)
}

/**
 * Get paragraphs in given range.
 * @param start the start offset of the range
 * @param end the end offset of the range
 *
 * @return the paragraphs intersecting the range, with offsets relative to [start]
 */
private fun List<AnnotatedString.Range<ParagraphStyle>>.sliceParagraphsInRange(
    start: Int,
    end: Int,
): List<AnnotatedString.Range<ParagraphStyle>> {
    // Keeps ranges intersecting start..end and makes their offsets relative to start; e.g. 5..8
    // with start 4 becomes 1..4.
    val alignments = fastFilter {
        intersect(start, end, it.start, it.end)
    }.fastMap {
        // A kept range reaching past either bound throws IllegalArgumentException.
        require(start <= it.start && it.end <= end) { "placeholder can not overlap with paragraph." }

        AnnotatedString.Range(
            item = it.item,
            start = it.start - start,
            end = it.end - start
        )
    }
    return alignments
}
