/*
 * Renders the add-Gmail screen with the fragment's view model, routing dismiss to the fragment's
 * handleBackPress.
 */
package to.go.bratanix.addGmailAccount

import androidx.compose.runtime.Composable
import unnamed.AddGmailAccountScreen

@Composable
internal fun AddGmailAccountContent(fragment: AddGmailAccountFragment) {
    AddGmailAccountScreen(
        viewModel = fragment.viewModel,
        onDismiss = fragment::handleBackPress,
    )
}
