/*
 * Gson-mapped pinned-thread and pinned-message lists under short JSON keys, defaulting to empty
 * lists.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FolderLevelPinnedInfo(
    @SerializedName("tpi") val threadPinnedInfo: List<PinnedThreadInfo> = emptyList(),
    @SerializedName("mpi") val messagePinnedInfo: List<PinnedMessageInfo> = emptyList()
)
