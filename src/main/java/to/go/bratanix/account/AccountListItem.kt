package to.go.bratanix.account

import unnamed.Account
import unnamed.TrackedItem
import android.text.Spannable

/**
 * Items that can be displayed in the "Account list" view
 */
sealed interface AccountListItem {
    /**
     * Account text header.
     */
    data class Header(val text: Int): AccountListItem

    /**
     * Account item that corresponds to an email account already connected within the app.
     */
    data class AccountItem(val account: Account, val selected: Boolean) : AccountListItem

    /**
     * A row where user can perform an action.
     */
    data class Action(
        val resId: Int,
        val title: Spannable,
        val onClick: () -> Unit
    ) : AccountListItem

    /**
     * Item that represents a site.
     */
    data class SiteItem(val site: TrackedItem, val selected: Boolean) : AccountListItem

    /**
     * Add Gmail Account button.
     */
    data class AddGmailAccount(val collapsed: Boolean) : AccountListItem

    /**
     * Divider.
     */
    data object Divider : AccountListItem
}
