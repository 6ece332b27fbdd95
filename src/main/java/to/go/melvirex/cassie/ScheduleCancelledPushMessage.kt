/*
 * Models a cancelled scheduled-message push payload, with the sender kept as nested JSON text and
 * decoded on demand.
 */
package to.go.melvirex.cassie

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import unnamed.EmailAddress

data class ScheduleCancelledPushMessage(
        @SerializedName("threadId") val threadId: Long,
        @SerializedName("mailId") private val mailId: Long,
        @SerializedName("mid") val messageId: String,
        @SerializedName("mhid") val mhid: String,
        @SerializedName("sender") private val sender: String,
        @SerializedName("subject") val subject: String,
        @SerializedName("utxnid") val transactionId: Long
) {
    /**
     * Decoded again on each call, and bad JSON in sender throws here.
     */
    fun getSender(): EmailAddress =
            Gson().fromJson(this.sender, object : TypeToken<EmailAddress>() {}.type)

    /**
     * For subjectText Cancelled, subject Lunch and reasonText Timed out, this returns Cancelled:
     * Lunch, a newline, then Timed out.
     */
    fun formatSubjectWithReason(subjectText: String, reasonText: String): String = "$subjectText: $subject\n$reasonText"
}
