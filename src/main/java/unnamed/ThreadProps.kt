package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A thread's folders, labels and latest times as a thread delta's `props` (and `data`) carry them,
 * under the thread's own JSON keys; ThreadDetailDeltaProcessor decides from them whether the thread
 * is worth fetching now (it lies in a folder or label the device has synced).
 */
data class ThreadProps(
    @SerializedName("folder_ids") val folderIds: List<Int>? = null,
    @SerializedName("lids") val labelIds: List<Int>? = null,
    @SerializedName("last_message_received_timestamp") val lastMessageReceivedTimestamp: Long? = null,
    @SerializedName("last_message_sent_timestamp") val lastMessageSentTimestamp: Long? = null,
    @SerializedName("ldts") val lastMessageDraftTimestamp: Long? = null,
    @SerializedName("fst") val firstScheduledTimestamp: Long? = null,
)
