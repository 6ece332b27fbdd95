/*
 * Builds its base with null; toString reports the default font family.
 */
package unnamed

class DefaultFontFamily() : BaseFlaggedComponent(null) {
    override fun toString() = "FontFamily.Default"
}
