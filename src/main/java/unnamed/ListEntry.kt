/*
 * Base list entry with an action, title, enabled flag, description and text. The companion turns
 * an entry into a Slice by its concrete subtype and returns null for any other subclass.
 */
package unnamed

import android.app.slice.Slice

abstract class ListEntry {
    var action: ListAction? = null
    var title: CharSequence? = null
    var isEnabled: Boolean = false
    var description: CharSequence? = null
    open var text: String? = null

    internal companion object {
        fun toSlice(entry: ListEntry): Slice? = when (entry) {
            is PasswordEntry -> PasswordEntry.toSlice(entry)
            is PublicKeyEntry -> PublicKeyEntry.toSlice(entry)
            is CustomEntry -> CustomEntry.toSlice(entry)
            else -> null //unsupported subclass
        }
    }
}
