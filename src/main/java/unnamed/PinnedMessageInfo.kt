package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A message pinned in a folder: its thread, id, umid and when it was pinned
 * (FolderLevelPinnedInfo).
 */
data class PinnedMessageInfo(
    @SerializedName("tid") val threadId: Long,
    @SerializedName("mid") val messageId: String,
    @SerializedName("umid") val unixts: Long,
    @SerializedName("pts") val pinnedTs: Long
)
