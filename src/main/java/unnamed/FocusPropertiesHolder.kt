/*
 * Holds one read-only value of type i from the Compose focus package, exposed as focusProperties.
 */
package unnamed

@Internal
class FocusPropertiesHolder(val focusProperties: androidx.compose.ui.focus.i)
