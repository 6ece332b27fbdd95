package to.go.bratanix

import android.os.Bundle
import unnamed.fragmentInjector

abstract class BaseLoggedInDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if fragmentInjector() returns null. A null component leads to dismiss() being
        // called during onCreate.
        val loginComponent = fragmentInjector()!!
        if (loginComponent.component == null) {
            dismiss()
        }
    }
}
