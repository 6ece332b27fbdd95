/*
 * Shows a fixed two-row list, with share at position 0 and feedback at position 1, where each
 * row's view type is its layout resource id. onCreateViewHolder inflates that layout and gives the
 * holder only the matching listener. Binding attaches a throttled click that calls that listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import email.titan.app.R
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class ShareAdapter(
	private val shareSiteItemClickListener: (source: String) -> Unit,
	private val shareFeedbackClickListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	class NavBarViewHolder(
		private val binding: ViewDataBinding,
		private val itemClickListener: (() -> Unit)?,
		private val itemClickListenerWithSource: ((source: String) -> Unit)?,
	) : RecyclerView.ViewHolder(binding.root) {
		fun bind() {
			binding.root.setOnClickListener {
				// Only one listener is non-null per holder, and the share listener receives the
				// fixed source "top_nav".
				handleThrottledClick(this) {
					itemClickListener?.invoke()
					itemClickListenerWithSource?.invoke("top_nav")
				}
			}
		}
	}

	/**
	 * viewType is inflated directly as a layout id, and any other value throws.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
		R.layout.neo_site_navbar_feedback -> NavBarViewHolder(
			DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false),
			shareFeedbackClickListener,
			null
		)
		R.layout.neo_site_navbar_share -> NavBarViewHolder(
			DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false),
			null,
			shareSiteItemClickListener
		)
		else -> error("Invalid view type: $viewType")
	}

	/**
	 * Must stay in step with getItemViewType, which throws for any position past 1.
	 */
	override fun getItemCount(): Int = 2 // 1 share and feedback

	override fun getItemViewType(position: Int): Int = when (position) {
		0 -> R.layout.neo_site_navbar_share
		1 -> R.layout.neo_site_navbar_feedback
		else -> error("Invalid position: $position")
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is NavBarViewHolder -> holder.bind()
		}
	}

	companion object
}
