package to.go.bratanix.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view model of type [T] kept for this owner; [create] makes it the first time only, so the
 * same instance comes back after a configuration change.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(crossinline create: () -> T): T =
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = create() as VM
    })[T::class.java]
