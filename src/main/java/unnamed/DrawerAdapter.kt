/*
 * Shows drawer items in a RecyclerView, one layout per item kind. getItemViewType picks a layout
 * resource id from the item's DrawerItem subclass. onCreateViewHolder inflates that id: text,
 * image and referral layouts get a data-binding holder, and any other layout gets a plain holder.
 * onBindViewHolder then hands the item at that position to the binding. updateItems swaps in a new
 * list and notifies only the rows DiffUtil finds changed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import email.titan.app.R
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil

/**
 * Assigning drawerItems directly skips the diff; updateItems keeps the list and the notified
 * changes in step.
 */
class DrawerAdapter(var drawerItems: List<DrawerItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout id from getItemViewType, so it is passed straight to inflate. Any
        // unmatched id, such as the separator layout, is inflated without binding.
        return when (viewType) {
            R.layout.drawer_image_item -> {
                val binding: ViewDataBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        viewType,
                        parent,
                        false
                    )
                // The binding is kept on the holder so onBindViewHolder can set the item on it
                // later.
                ImageViewHolder(binding)
            }

            R.layout.drawer_referral_item -> {
                val binding: ViewDataBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        viewType,
                        parent,
                        false
                    )
                ReferralViewHolder(binding)
            }

            R.layout.drawer_text_item -> {
                val binding: ViewDataBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        viewType,
                        parent,
                        false
                    )
                TextViewHolder(binding)
            }

            else -> DefaultViewHolder(inflater.inflate(viewType, parent, false))
        }
    }

    fun updateItems(newItems: List<DrawerItem>) {
        val diffCallback: ListDiffCallback = ListDiffCallback(drawerItems, newItems)
        // The diff is computed while drawerItems still holds the old list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        drawerItems = newItems

        // The new list must already be in place here, since the notified changes are read back
        // through getItemCount and onBindViewHolder.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = drawerItems.size

    /**
     * Any DrawerItem other than text, image or referral maps to the separator layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item: DrawerItem = drawerItems[position]
        return when {
            (item is DrawerItem.TextItem) -> {
                R.layout.drawer_text_item
            }

            (item is DrawerItem.ImageItem) -> {
                R.layout.drawer_image_item
            }

            (item is DrawerItem.ReferralItem) -> {
                R.layout.drawer_referral_item
            }

            else -> R.layout.drawer_separator_item
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A plain holder has no binding, so there is nothing to set.
        if (holder is DefaultViewHolder) {
            return
        }
        if (holder is TextViewHolder) {
            // All three bound holders get the item under the same variable id, 22; setVariable has
            // no effect unless the inflated layout declares that variable.
            holder.binding.setVariable(22, drawerItems[position])
        }
        if (holder is ImageViewHolder) {
            holder.binding.setVariable(22, drawerItems[position])
        }
        if (holder is ReferralViewHolder) {
            holder.binding.setVariable(22, drawerItems[position])
        }
    }

    class TextViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * Wraps a view inflated without data binding.
     */
    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ImageViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    class ReferralViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )
}
