package unnamed

import java.util.Locale

/**
 * Returns the language tag of this locale.
 */
fun Locale.toLanguageTag(): String {
    // The Locale member wins over this extension, so this does not recurse.
    return toLanguageTag()
}
