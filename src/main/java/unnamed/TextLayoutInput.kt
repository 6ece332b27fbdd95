/*
 * Holds all the inputs to one text layout as a single value. equals, hashCode and toString use
 * every property except resourceLoader, so two inputs that differ only in their loader compare
 * equal and hash alike. The secondary constructor builds the same object with resourceLoader left
 * null.
 */
package unnamed

internal class TextLayoutInput(
  val text: AnnotatedString,
  val style: TextStyle2,
  val placeholders: List<AnnotatedString.Range<Placeholder>>,
  val maxLines: Int,
  val softWrap: Boolean,
  /** How visual overflow should be handled. */
  val overflow: TextOverflow,
  val density: Density,
  val layoutDirection: LayoutDirection,
  private var resourceLoader: Font.ResourceLoader?,
  val fontFamilyResolver: FontFamily.Resolver,
  val constraints: Constraints
) {
  /**
   * Passes null for resourceLoader, which matches equals ignoring that property.
   */
  constructor(
    text: AnnotatedString,
    style: TextStyle2,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: TextOverflow,
    density: Density,
    layoutDirection: LayoutDirection,
    fontFamilyResolver: FontFamily.Resolver,
    constraints: Constraints
  ) : this(
    text,
    style,
    placeholders,
    maxLines,
    softWrap,
    overflow,
    density,
    layoutDirection,
    null,
    fontFamilyResolver,
    constraints
  )

  /**
   * Fields are compared in declaration order and the method returns at the first mismatch;
   * resourceLoader is never compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextLayoutInput) return false
    if (text != other.text) return false
    if (style != other.style) return false
    if (placeholders != other.placeholders) return false
    if (maxLines != other.maxLines) return false
    if (softWrap != other.softWrap) return false
    if (overflow != other.overflow) return false
    if (density != other.density) return false
    if (layoutDirection != other.layoutDirection) return false
    if (fontFamilyResolver != other.fontFamilyResolver) return false
    if (constraints != other.constraints) return false
    return true
  }

  /**
   * Each step computes result = 31 * result + the next field's hash, over the same fields as
   * equals, so equal inputs always hash alike; changing the field order changes the value.
   */
  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + style.hashCode()
    result = 31 * result + placeholders.hashCode()
    result = 31 * result + maxLines.hashCode()
    result = 31 * result + softWrap.hashCode()
    result = 31 * result + overflow.hashCode()
    result = 31 * result + density.hashCode()
    result = 31 * result + layoutDirection.hashCode()
    result = 31 * result + fontFamilyResolver.hashCode()
    result = 31 * result + constraints.hashCode()
    return result
  }

  /**
   * resourceLoader is left out here as well.
   */
  override fun toString(): String {
    return "TextLayoutInput(" +
      "text=$text, " +
      "style=$style, " +
      "placeholders=$placeholders, " +
      "maxLines=$maxLines, " +
      "softWrap=$softWrap, " +
      "overflow=$overflow, " +
      "density=$density, " +
      "layoutDirection=$layoutDirection, " +
      "fontFamilyResolver=$fontFamilyResolver, " +
      "constraints=$constraints)"
  }
}
