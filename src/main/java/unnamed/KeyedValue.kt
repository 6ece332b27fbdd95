package unnamed

import androidx.compose.ui.d

/**
 * Element that provides a [value] under a [key].
 */
interface KeyedValue<T> : d.b {
    /**
     * The key's type parameter ties value to the same T.
     */
    val key: LocalKey<T>
    val value: T
}
