package to.go.bratanix

import android.os.Bundle
import unnamed.injector

/**
 * A screen that only works inside a signed-in session. Like [BaseLoggedInDialogFragment], it takes
 * itself away when there is no session component to inject it from: the selected session's graph,
 * a mailbox's or a customer's bundle's (a customer has no mailbox component).
 */
abstract class BaseLoggedInFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginComponent = injector()!!
        if (loginComponent.network == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
