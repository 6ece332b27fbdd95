/*
 * Shows a list preference for one swipe direction, along with a card that previews that
 * direction's default action. The direction is fixed at construction. It chooses the layout in
 * init, and on each bind it chooses the header text and the default action whose label and icon
 * fill the row.
 */
package to.go.bratanix.settings.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder

import email.titan.app.R

import unnamed.SwipeOption as SwipeAction
import unnamed.SwipeDefaults
import unnamed.SwipeDirection
import unnamed.SwipeOptions

open internal class SwipeListPreference(context: Context, attrs: AttributeSet, val swipeDirection: SwipeDirection) : ListPreference(context, attrs) {

  init {
    setLayoutResource(when (swipeDirection) {
      SwipeDirection.RIGHT -> R.layout.right_swipe_preference
      SwipeDirection.LEFT -> R.layout.left_swipe_preference
    })
  }

  /**
   * After the base bind fills the standard views, this looks up the custom header, default label
   * and card in the layout chosen in init, so that layout must contain those ids.
   */
  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    val view: View = holder.itemView
    val header: TextView = view.findViewById(R.id.header)
    val defaultValue: TextView = view.findViewById(R.id.default_value)
    val defaultSwipeAction = when (swipeDirection) {
      SwipeDirection.RIGHT -> {
        header.setText(R.string.swipe_right)
        SwipeDefaults.rightDefault(view.context)
      }
      SwipeDirection.LEFT -> {
        header.setText(R.string.swipe_left)
        SwipeDefaults.leftDefault(view.context)
      }
    }
    defaultValue.text = SwipeOptions.getSwipeActionLabel(defaultSwipeAction, view.context)

    val cardView: CardView = view.findViewById(R.id.card_view)
    // A NONE default hides the whole preview card. Any other default sets it visible explicitly,
    // so a card hidden on an earlier bind of this view does not stay hidden.
    if (defaultSwipeAction == SwipeAction.NONE) {
      cardView.visibility = View.GONE
    } else {
      cardView.visibility = View.VISIBLE
      // The icon lookup returns a pair: the first resource becomes the tile image and the second
      // becomes its background.
      val (icon, colorCode) = SwipeOptions.getSwipeActionIcon(defaultSwipeAction)
      val swipeIcon: ImageView = cardView.findViewById(R.id.swipe_icon)
      swipeIcon.setBackgroundResource(colorCode)
      swipeIcon.setImageResource(icon)
    }
  }
}
