/*
 * Returns a lazy supplier that falls back to the host activity's default view-model factory.
 */
package to.go.bratanix.addGmailAccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private fun Fragment.viewModelFactoryProducerFallback(): () -> ViewModelProvider.Factory =
    { requireActivity().defaultViewModelProviderFactory }
