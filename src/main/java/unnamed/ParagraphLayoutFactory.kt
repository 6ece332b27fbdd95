/*
 * A single-method interface, so a lambda can build a Paragraph from size, direction and density.
 */
package unnamed

fun interface ParagraphLayoutFactory {
    fun createLayout(size: Long, layoutDirection: LayoutDirection, density: Density): Paragraph
}
