/*
 * Measures the pixel size of laid-out text. By default the text is ten capital H characters on one
 * line. It builds a Paragraph with empty Constraints, no placeholders and no ellipsis, then
 * converts its float width and height through toIntPx.
 */
package unnamed

object TextSizeMeasurer {
    @JvmStatic
    val sampleText = "H".repeat(10)

    @JvmStatic
    fun measureTextSize(
        textStyle: TextStyle2,
        density: Density,
        fontFamilyResolver: Clip.Resolver,
        text: String = sampleText,
        maxLines: Int = 1,
    ): IntSize {
        val textLayoutInput = Paragraph(
            text = text,
            style = textStyle,
            constraints = Constraints(),
            density = density,
            fontFamilyResolver = fontFamilyResolver,
            placeholders = emptyList(),
            maxLines = maxLines,
            ellipsis = false,
        )
        return IntSize(toIntPx(textLayoutInput.width), toIntPx(textLayoutInput.height))
    }
}
