/*
 * Builds a clickable account view for a menu item and opens the account-switch dialog when it is
 * tapped. The binding is inflated on the first attachToMenuItem call. At tap time the click
 * handler reads the hosting fragment's type to pick the source passed to the dialog.
 */
package to.go.bratanix.account

import android.view.MenuItem
import android.view.ViewGroup
import to.go.bratanix.CalendarFragment
import to.go.bratanix.NeoSiteFragment
import to.go.bratanix.ThreadsFragment
import unnamed.AvatarMenuItemBinding as AccountMenuBinding
import unnamed.MenuDetailsViewModel
import to.go.bratanix.account.AccountSource as Source

class AccountMenu(
    private val fragment: androidx.fragment.app.Fragment,
    private val accountMenuViewModel: MenuDetailsViewModel,
) {
    /**
     * No synchronization is used: the first access inflates the view and later accesses reuse it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        createBinding()
    }
    /**
     * Any other fragment type falls back to Mail.
     */
    private val source: Source
        get() = when (fragment) {
            is ThreadsFragment -> Source.Mail
            is CalendarFragment -> Source.Calendar
            is NeoSiteFragment -> Source.NeoSite
            else -> Source.Mail
        }

    private fun createBinding(): AccountMenuBinding {
        val accountMenuBinding = AccountMenuBinding.inflate(
            fragment.layoutInflater,
            fragment.view as? ViewGroup,
            false
        )
        accountMenuBinding.viewModel = accountMenuViewModel
        accountMenuBinding.root.setOnClickListener {
            accountMenuViewModel.triggerEvent()
            SwitchAccountDialogFragment.newInstance(source)
                .show(fragment.parentFragmentManager, "switch_account_dialog")
        }
        return accountMenuBinding
    }

    fun attachToMenuItem(item: MenuItem) {
        item.actionView = binding.root
    }
}
