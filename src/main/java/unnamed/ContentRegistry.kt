/*
 * Binds a converter to a content type; the configuration block defaults to doing nothing.
 */
package unnamed

interface ContentRegistry {
    fun <T : ContentConverter> register(
        contentType: ContentType,
        converter: T,
        configuration: T.() -> Unit = {}
    )
}
