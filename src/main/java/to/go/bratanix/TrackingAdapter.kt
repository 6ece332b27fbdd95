/*
 * Shows tracking entries in a RecyclerView as three kinds of row: a user row, a receipt row saying
 * a message was opened, a link was clicked or a file was downloaded, and a plain divider. Callers
 * replace the whole list through submitItems, which diffs the old rows against the new ones so
 * only changed rows are redrawn. Each row kind maps to a view type number, and that number picks
 * both the binding that is inflated and its holder. The holders then push their data into the
 * binding as variables.
 */
package to.go.bratanix

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import unnamed.ActivityReceipt
import androidx.databinding.ViewDataBinding
import unnamed.FolderRef
import unnamed.FormattedNotificationText
import unnamed.LoggerFactory
import unnamed.EmailAddress
import unnamed.ReceiptItemViewBinding as ReceiptItemBinding
import unnamed.SeparatorItemBinding
import unnamed.TrackedReceiptItem
import unnamed.TrackingInfoItemUserViewBinding as UserItemBinding
import unnamed.replacePlaceholder

class TrackingAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * The rows on screen. Every submitItems swaps in a fresh copy, so later changes to the
     * caller's list don't reach the adapter.
     */
    private var items: MutableList<TrackingItem> = mutableListOf()
    
    fun getItem(position: Int): TrackingItem = items[position]
    
    fun submitItems(newItems: List<TrackingItem>) {
        // The diff must be computed before items changes, because it compares the current rows
        // with newItems. Dispatching the result afterwards lets RecyclerView animate inserts,
        // removals and moves instead of redrawing every row.
        val diff = DiffUtil.calculateDiff(FeedDiffCallback(items, newItems))
        items.clear()
        items = newItems.toMutableList()
        diff.dispatchUpdatesTo(this)
    }
    
    override fun getItemCount(): Int = items.size
    
    /**
     * The numbers 0, 1 and 2 must match the branches of onCreateViewHolder. A new TrackingItem
     * kind needs a number in both places, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TrackingItem.User -> 0
            is TrackingItem.Tracking -> 1
            is TrackingItem.Divider -> 2
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = UserItemBinding.inflate(inflater, parent, false)
                UserViewHolder(binding)
            }
            1 -> {
                val binding = ReceiptItemBinding.inflate(inflater, parent, false)
                ReceiptViewHolder(binding)
            }
            2 -> {
                // Create a simple plain view holder for the separator
                val binding = SeparatorItemBinding.inflate(inflater, parent, false)
                // Divider rows carry no data, so their holder only keeps the inflated view and
                // onBindViewHolder leaves it untouched.
                PlainViewHolder(binding.rootView)
            }
            else -> throw IllegalArgumentException("viewType cannot be: $viewType")
        }
    }
    
    /**
     * Holders are matched by their class, not by the view type, so a PlainViewHolder falls through
     * both branches. The casts rely on getItemViewType having chosen the holder for this same row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                logger.info("binding ${position} ${getItemViewType(position)}")
                val userItem = items[position] as TrackingItem.User
                holder.bind(userItem.email, userItem.name)
            }
            is ReceiptViewHolder -> {
                val trackingItem = items[position] as TrackingItem.Tracking
                holder.bind(context, trackingItem.activityReceipt, trackingItem.timestamp)
            }
        }
    }
    
    companion object {
        private val logger = LoggerFactory.getLogger(TrackingAdapter::class.java, "advanced-tracking-adapter")
    }
    
    // Simple holder for separator views
    class PlainViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
    
    // Class that handles tracking item data
    class ReceiptViewHolder(private val viewDataBinding: ViewDataBinding) : 
        RecyclerView.ViewHolder(viewDataBinding.root) {
        
        fun bind(context: Context, activityReceiptItem: ActivityReceipt, timestamp: Long) {
            logger.info("Tracking info item = ${activityReceiptItem}")
            
            // The receipt's trackType picks the sentence. The Message branch uses a fixed string,
            // while Link and File put trackedFileName in place of the "%s" in their string. Those
            // two kinds must therefore carry a file name, or the !! throws.
            val trackType = FolderRef.fromValue(activityReceiptItem.trackType)
            
            val message = when (trackType) {
                FolderRef.Message -> {
                    SpannableStringBuilder(context.getText(R.string.opened_email))
                }
                FolderRef.Link -> {
                    val content = SpannableStringBuilder(context.getText(R.string.clicked_link))
                    content.replacePlaceholder("%s", activityReceiptItem.trackedFileName!!)
                }
                FolderRef.File -> {
                    val content = SpannableStringBuilder(context.getText(R.string.downloaded_file))
                    content.replacePlaceholder("%s", activityReceiptItem.trackedFileName!!)
                }
            }
            
            // FormattedNotificationText's formatter turns the timestamp into display text for this
            // context.
            val friendlyTime = with(FormattedNotificationText) { context.formatTimestamp(timestamp) }
            
            // The row's display model combines the receipt's ids and subject with the built
            // sentence and time. The remaining fields are the same for every receipt row.
            val item = TrackedReceiptItem(
                activityReceiptItem.trackId,
                activityReceiptItem.messageId,
                activityReceiptItem.subject,
                friendlyTime,
                message,
                "",
                false,
                trackType
            )
            
            viewDataBinding.setVariable(22, item)
            viewDataBinding.executePendingBindings()
        }
    }
    
    // Class that handles user item data
    class UserViewHolder(private val viewDataBinding: ViewDataBinding) : 
        RecyclerView.ViewHolder(viewDataBinding.root) {
        
        fun bind(email: String, nullableName: String?) {
            val name: String? = if (nullableName == null || nullableName.contains("@")) null else nullableName
            val participant = EmailAddress(email, name)
            viewDataBinding.setVariable(22, participant)
            viewDataBinding.setVariable(21, name != null)
            viewDataBinding.executePendingBindings()
        }
    }
}
