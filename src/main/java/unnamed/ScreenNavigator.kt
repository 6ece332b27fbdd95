/*
 * Declares four navigation calls with no return values. Each takes one specific fragment, dialog
 * fragment or activity instance.
 */
package unnamed

import to.go.bratanix.HomeActivity
import to.go.bratanix.HomeFragment
import to.go.bratanix.NeoSiteFragment
import to.go.bratanix.account.SwitchAccountDialogFragment

interface ScreenNavigator {
    fun openSwitchAccountDialog(fragment: SwitchAccountDialogFragment)
    fun openHome(fragment: HomeFragment)
    fun openNeoSite(fragment: NeoSiteFragment)
    fun openHomeActivity(activity: HomeActivity)

}
