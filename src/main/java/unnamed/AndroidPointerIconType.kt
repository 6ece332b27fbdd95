/*
 * Wraps an integer icon type as a Compose PointerIcon whose equality, hash and text all depend
 * only on that integer.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

internal class AndroidPointerIconType(
    val type: Int
) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AndroidPointerIconType

        return type == other.type
    }

    override fun hashCode(): Int {
        // Using the type itself as the hash keeps it consistent with equals.
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
