/*
 * Shows a dialog whose only content is a Compose draft screen for one locked-draft type.
 * newInstance stores the enum constant's name under "type", and onCreateView reads it back, turns
 * it into the enum and hosts DraftScreen in a ComposeView whose callback dismisses the dialog.
 */
package to.go.bratanix.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import to.go.bratanix.BaseDialogFragment
import unnamed.AppTheme
import unnamed.DraftScreen
import unnamed.LockedDraftType

class LockedDraftFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(type: LockedDraftType): LockedDraftFragment {
            val fragment = LockedDraftFragment()
            val args = Bundle()
            args.putString("type", type.name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val type = requireArguments().getString("type")
        type?.run {
            // valueOf throws if the stored name matches no constant of LockedDraftType.
            val locked = LockedDraftType.valueOf(type)
            return ComposeView(requireContext()).apply {
                setContent {
                    AppTheme("LockedDraftScreen") {
                        DraftScreen(locked) { dismiss() }
                    }
                }
            }
        }
        // Without a "type" argument no view is created.
        return null
    }
}
