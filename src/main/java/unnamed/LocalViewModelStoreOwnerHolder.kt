/*
 * Wraps a composition local that carries a ViewModelStoreOwner. provides() supplies the owner to a
 * subtree, and current reads it, falling back to a view-tree lookup when nothing was provided.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

object LocalViewModelStoreOwnerHolder {
    /**
     * Its default is null, so reads outside a provider take the fallback path.
     */
    private val LocalViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> = compositionLocalOf { null }

    // Falls back to the owner found in the view tree when none was provided
    val current: ViewModelStoreOwner?
        @Composable
        get() = LocalViewModelStoreOwner.current ?: findViewTreeViewModelStoreOwner()

    /**
     * The local is private, so this is the only way callers can set it.
     */
    fun provides(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> {
        return LocalViewModelStoreOwner provides viewModelStoreOwner
    }
}
