/*
 * Exposes the singleton Holder object through the holder property.
 */
package unnamed

object DefaultsHolder {
    val holder: Holder = Holder

    object Holder
}
