package unnamed

import androidx.annotation.StringRes

/** A row of the manage-accounts list (ManageAccountsActivityViewModel.accountItems, AccountsAdapter). */
sealed class ManageAccountItem {
    /** A section's title. */
    data class TitleItem(@StringRes val title: Int) : ManageAccountItem()

    /** The line between the mailboxes and the customer accounts. */
    object SeparatorItem : ManageAccountItem()

    /** A signed-in mailbox, with its sign-out button. */
    data class ConversationItem(val account: Account) : ManageAccountItem()

    /** A Gmail account whose mail a mailbox brings in, with its unlink button. */
    data class ThreadItem(val account: Account) : ManageAccountItem()

    /** A signed-in customer account, with its sign-out button. */
    data class HeaderItem(val customer: Customer) : ManageAccountItem()
}
