/*
 * Shows an account-switching list in a RecyclerView by mapping each AccountListItem variant to a
 * view-type constant, inflating a matching holder, and binding the item into it. getItemViewType
 * picks the constant for a position. onCreateViewHolder turns that constant into a holder.
 * onBindViewHolder then casts the item at the same position to the variant that holder expects.
 * ListAdapter compares successive submitted lists through AccountItemDiffCallback. The three
 * listeners from the constructor are attached to views during binding, never stored in items.
 */
package to.go.bratanix.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import to.go.bratanix.account.AccountListItem.AccountItem
import to.go.bratanix.account.AccountListItem.Action
import to.go.bratanix.account.AccountListItem.AddGmailAccount as AddGmailAccountItem
import to.go.bratanix.account.AccountListItem.Divider as DividerItem
import to.go.bratanix.account.AccountListItem.Header
import to.go.bratanix.account.AccountListItem.SiteItem
import unnamed.SwitchAccountItemBinding as AccountItemBinding
import unnamed.ActionItemBinding
import unnamed.AddGmailExpandedLayoutBinding as AddAccountItemBinding
import unnamed.AddGmailCollapsedLayoutBinding as AddGmailItemBinding
import unnamed.AppBuildConfig
import unnamed.EventListener
import unnamed.SwitchSiteItemBinding as SiteItemBinding
import unnamed.SwitchSiteListener

class SwitchAccountAdapter(
    private val accountItemListener: EventListener,
    private val switchSiteListener: SwitchSiteListener,
    private val addGmailAccountClickListener: View.OnClickListener
) : ListAdapter<AccountListItem, RecyclerView.ViewHolder>(AccountItemDiffCallback) {

    /**
     * View-type ids shared by getItemViewType and onCreateViewHolder; each must stay distinct, and
     * any id emitted without a matching branch makes onCreateViewHolder throw.
     */
    companion object {
        const val headerItemLabel = 0
        const val accountItemLabel = 1
        const val siteItemLabel = 2
        const val separatorItemLabel = 3
        const val actionItemLabel = 4
        const val addGmailItemLabelCollapsed = 5
        const val addGmailItemLabelExpanded = 6
    }


    class AccountViewHolder(val binding: AccountItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SiteViewHolder(val binding: SiteItemBinding) : RecyclerView.ViewHolder(binding.root)
    class ActionViewHolder(val binding: ActionItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Separator and header rows use plain inflated views with no binding class.
     */
    class SeparatorViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class AddAccountViewHolder(val binding: AddAccountItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AddGmailViewHolder(val binding: AddGmailItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false in every branch because RecyclerView adds the holder's view to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            headerItemLabel -> HeaderViewHolder(
                inflater.inflate(
                    R.layout.header_item,
                    parent,
                    false
                )
            )
            accountItemLabel -> AccountViewHolder(AccountItemBinding.inflate(inflater, parent, false))
            siteItemLabel -> SiteViewHolder(SiteItemBinding.inflate(inflater, parent, false))
            separatorItemLabel -> SeparatorViewHolder(
                inflater.inflate(
                    R.layout.separator_item,
                    parent,
                    false
                )
            )
            // The explicit layout id makes DataBindingUtil return ActionItemBinding, inferred from
            // the holder's constructor parameter.
            actionItemLabel -> ActionViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.action_item,
                    parent,
                    false
                )
            )
            addGmailItemLabelExpanded -> AddAccountViewHolder(
                AddAccountItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            addGmailItemLabelCollapsed -> AddGmailViewHolder(
                AddGmailItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("viewType cannot be: $viewType")
        }
    }

    /**
     * The when has no else, so the compiler requires every AccountListItem variant to be covered.
     * Divider is matched by equality rather than a type check. Example: AddGmailAccount with
     * collapsed = true yields 5, which onCreateViewHolder turns into an AddGmailViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is AccountItem -> accountItemLabel
        is SiteItem -> siteItemLabel
        DividerItem -> separatorItemLabel
        is Action -> actionItemLabel
        is AddGmailAccountItem -> if (item.collapsed) addGmailItemLabelCollapsed else addGmailItemLabelExpanded
        is Header -> headerItemLabel
    }

    /**
     * Each cast below relies on the holder having been created from getItemViewType for this
     * position's item; a mismatch would throw ClassCastException. SeparatorViewHolder has no
     * branch, so nothing is bound for dividers.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is AccountViewHolder -> {
                holder.binding.item = item as AccountItem
                // The lambda captures this item, so a recycled holder reports the account it was
                // last bound to, not an earlier one.
                holder.binding.accountLayout.setOnClickListener { accountItemListener.onEvent(item.account) }
            }
            is SiteViewHolder -> {
                holder.binding.item = item as SiteItem
                holder.binding.siteLayout.setOnClickListener { switchSiteListener.onSiteClick(item.site) }
            }
            is ActionViewHolder -> {
                holder.binding.item = item as Action
            }
            is HeaderViewHolder -> {
                // run makes the context the receiver, so getString resolves the header's string
                // resource id.
                holder.itemView.context.run {
                    val text = getString((item as Header).text)
                    // The header layout's root view is the TextView itself
                    (holder.itemView as TextView).text = text
                }
            }
            is AddAccountViewHolder -> {
                // The expanded row gets the same label and click listener as the collapsed row,
                // plus the app icon drawable.
                holder.run {
                    binding.label =
                        itemView.context.getString(
                            R.string.bring_your_gmail_emails,
                            AppBuildConfig.getProduct().appName
                        )
                    binding.icon =
                        ContextCompat.getDrawable(itemView.context, R.drawable.app_icon)
                    binding.clickListener = addGmailAccountClickListener
                }
            }
            is AddGmailViewHolder -> {
                // The collapsed row sets only the label and click listener; its layout receives no
                // icon.
                holder.run {
                    binding.label =
                        itemView.context.getString(
                            R.string.bring_your_gmail_emails,
                            AppBuildConfig.getProduct().appName
                        )
                    binding.clickListener = addGmailAccountClickListener
                }
            }
        }
    }

}
