/*
 * Builds Paragraph objects, always as AndroidParagraph. createParagraphFromIntrinsics reuses
 * intrinsics that were already computed. createParagraph first builds new
 * AndroidParagraphIntrinsics from the text, style, span and placeholder ranges, font resolver and
 * density. Both then apply the same line limit, ellipsis flag and packed constraints.
 */
package unnamed

internal fun createParagraphFromIntrinsics(
    paragraphIntrinsics: ParagraphIntrinsics,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Long
): Paragraph {
    // The cast throws ClassCastException for any ParagraphIntrinsics that is not an
    // AndroidParagraphIntrinsics.
    return AndroidParagraph(
        paragraphIntrinsics = paragraphIntrinsics as AndroidParagraphIntrinsics,
        maxLines = maxLines,
        ellipsis = ellipsis,
        constraints = constraints
    )
}

internal fun createParagraph(
    text: String,
    style: TextStyle2,
    spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Long,
    density: Density,
    fontFamilyResolver: FontFamilyResolver
): Paragraph {
    return AndroidParagraph(
        paragraphIntrinsics = AndroidParagraphIntrinsics(
            text = text,
            style = style,
            spanStyles = spanStyles,
            placeholders = placeholders,
            fontFamilyResolver = fontFamilyResolver,
            density = density
        ),
        maxLines = maxLines,
        ellipsis = ellipsis,
        constraints = constraints
    )
}
