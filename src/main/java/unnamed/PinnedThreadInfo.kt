package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A thread pinned in a folder, and when it was pinned (FolderLevelPinnedInfo).
 */
data class PinnedThreadInfo(
    @SerializedName("tid") val threadId: Long,
    @SerializedName("pts") val pinnedTs: Long
)
