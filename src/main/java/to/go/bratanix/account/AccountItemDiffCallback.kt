/*
 * Tells DiffUtil how to match account list rows: account rows match by account id, site rows by
 * site id and label, and any other pairing by plain equality.
 */
package to.go.bratanix.account

import androidx.recyclerview.widget.DiffUtil

object AccountItemDiffCallback : DiffUtil.ItemCallback<AccountListItem>() {
    override fun areContentsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean {
        return when {
            oldItem is AccountListItem.AccountItem && newItem is AccountListItem.AccountItem ->
                oldItem.account.id == newItem.account.id

            // Because the label is part of identity, a renamed site is treated as a removed row
            // plus a new one, not as a changed row.
            oldItem is AccountListItem.SiteItem && newItem is AccountListItem.SiteItem ->
                oldItem.site.id == newItem.site.id && oldItem.site.label == newItem.site.label

            else -> oldItem == newItem
        }
    }
}
