package to.go.bratanix

import android.os.Bundle
import unnamed.injector

abstract class BaseLoggedInDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if injector() returns null. A null component leads to dismiss() being
        // called during onCreate.
        val loginComponent = injector()!!
        if (loginComponent.network == null) {
            dismiss()
        }
    }
}
