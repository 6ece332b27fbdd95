/*
 * Immutable model of one tracked receipt row, exposing its private constructor values through
 * getters and mapping its tracking type to an icon.
 */
package unnamed

import android.text.Spannable
import email.titan.app.R

data class TrackedReceiptItem(
  private val trackId: String,
  private val messageId: String,
  private val subject: String,
  private val formattedTime: String,
  private val readByText: Spannable,
  private val snippet: String,
  private val isUnread: Boolean,
  private val trackType: FolderRef
) {

  fun getFormattedTime() = formattedTime

  fun getMessageId() = messageId

  fun getReadByText() = readByText

  fun getSnippet() = snippet

  fun getSubject() = subject

  fun getTrackId() = trackId

  /**
   * Exhaustive over the three FolderRef cases, so adding a FolderRef constant breaks compilation
   * here.
   */
  fun getTrackTypeIcon(): Int {
    return when (trackType) {
      FolderRef.Message -> R.drawable.read_receipts_tracking
      FolderRef.Link -> R.drawable.clicked_link_tracking
      FolderRef.File -> R.drawable.downloaded_receipts_tracking
    }
  }

  fun isUnread() = isUnread
}
