/*
 * Shows the manage-accounts list through a ListAdapter of ManageAccountItem, each kind with its
 * own row layout. The view type is the row's layout id, which onCreateViewHolder inflates as it
 * is. onBindViewHolder then fills the row and wires its button to the callback for that kind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R

/**
 * The manage-accounts list: section titles, a separator, and a row per mailbox, Gmail account and
 * customer account whose button reports the row to [onSignOut], [onUnlink] or [onCustomerSignOut].
 */
class AccountsAdapter(
    private val onSignOut: (Account) -> Unit,
    private val onUnlink: (Account) -> Unit,
    private val onCustomerSignOut: (Customer) -> Unit,
) : ListAdapter<ManageAccountItem, RecyclerView.ViewHolder>(DiffCallback) {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The when has no else branch, so a new ManageAccountItem kind must get a layout here and a
     * branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ManageAccountItem.TitleItem -> R.layout.header_item
        ManageAccountItem.SeparatorItem -> R.layout.separator_item
        is ManageAccountItem.ConversationItem -> R.layout.manage_account_item
        is ManageAccountItem.ThreadItem -> R.layout.manage_gmail_item
        is ManageAccountItem.HeaderItem -> R.layout.manage_customer_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is ManageAccountItem.TitleItem -> (view as TextView).setText(item.title)
            ManageAccountItem.SeparatorItem -> Unit
            is ManageAccountItem.ConversationItem -> ManageAccountItemBinding.bind(view).apply {
                email.text = item.account.email
                // The listener is replaced on each bind, so a recycled row reports the item it now
                // shows, not an earlier one.
                actionButton.setOnClickListener { onSignOut(item.account) }
            }
            is ManageAccountItem.ThreadItem -> ManageGmailItemBinding.bind(view).apply {
                email.text = item.account.email
                actionButton.setOnClickListener { onUnlink(item.account) }
            }
            is ManageAccountItem.HeaderItem -> ManageCustomerItemBinding.bind(view).apply {
                email.text = item.customer.email
                actionButton.setOnClickListener { onCustomerSignOut(item.customer) }
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ManageAccountItem>() {
        /**
         * Both checks use equality, so any changed field makes DiffUtil treat the row as removed
         * and a new one inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: ManageAccountItem, newItem: ManageAccountItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ManageAccountItem, newItem: ManageAccountItem): Boolean = oldItem == newItem
    }
}
