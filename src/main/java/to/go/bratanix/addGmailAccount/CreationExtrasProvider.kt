/*
 * Returns a lazy extras supplier that uses the given producer when one is passed, and otherwise
 * the host activity's default creation extras.
 */
package to.go.bratanix.addGmailAccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private fun Fragment.creationExtrasProducer(extrasProducer: (() -> CreationExtras)?): () -> CreationExtras {
    return {
        extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
    }
}
