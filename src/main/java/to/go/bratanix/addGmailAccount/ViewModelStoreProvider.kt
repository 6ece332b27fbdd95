/*
 * Scopes view models to the host activity by supplying its view-model store lazily.
 */
package to.go.bratanix.addGmailAccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private val Fragment.viewModelStoreProducer: () -> ViewModelStore
    get() = { requireActivity().viewModelStore }
