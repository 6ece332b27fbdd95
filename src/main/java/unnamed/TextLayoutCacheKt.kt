/*
 * Decides whether a cached TextLayoutResult can serve a new layout request by comparing its stored
 * layoutInput field by field with the new arguments. Any mismatch, or the early multiParagraph
 * check, returns false.
 */
package unnamed

internal fun TextLayoutResult.canReuseLayout(
    text: AnnotatedString,
    style: TextStyle,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    density: Density,
    layoutDirection: LayoutDirection,
    fontFamilyResolver: FontFamily.Resolver,
    constraints: Long,
): Boolean {
    val cachedInput = layoutInput
    if (multiParagraph.j().b()) {
        return false
    }

    if ((cachedInput.text == text) &&
        cachedInput.style.I(style) &&
        cachedInput.placeholders == placeholders &&
        cachedInput.maxLines == maxLines &&
        cachedInput.softWrap == softWrap &&
        TextOverflow.e(cachedInput.overflow, overflow) &&
        cachedInput.density == density &&
        cachedInput.layoutDirection == layoutDirection &&
        cachedInput.fontFamilyResolver == fontFamilyResolver
    ) {
        if (Constraints.n(constraints) ==
            Constraints.n(cachedInput.constraints)
        ) {
            @Suppress("DEPRECATION")
            if (softWrap || TextOverflow.e(overflow, TextOverflow.Companion.b())) {
                return (Constraints.l(constraints) ==
                    Constraints.l(cachedInput.constraints)) &&
                    (Constraints.k(constraints) ==
                        Constraints.k(cachedInput.constraints))
            } else {
                return true
            }
        }
    }

    return false
}
