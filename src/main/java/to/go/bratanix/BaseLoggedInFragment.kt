package to.go.bratanix

import android.os.Bundle
import unnamed.injector

/**
 * A screen that only works inside a signed-in session. Like [BaseLoggedInDialogFragment], it takes
 * itself away when there is no session component to inject it from.
 */
abstract class BaseLoggedInFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginComponent = injector()!!
        if (loginComponent.dispatcher == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
