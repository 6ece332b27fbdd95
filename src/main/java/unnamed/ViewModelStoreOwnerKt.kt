package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Retrieves a [ViewModelStoreOwner] from the view tree of the current [LocalView], if one is available.
 *
 * @return The [ViewModelStoreOwner] found for the current view, or `null` if not available.
 */
@Composable
public fun findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? =
  LocalView.current.findViewTreeViewModelStoreOwnerOrNull()
