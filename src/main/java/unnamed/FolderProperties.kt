package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A folder's properties, kept as JSON in the Folder table's properties column: the threads and
 * messages pinned in it.
 */
data class FolderProperties(
    @SerializedName("pinnedInfo") val pinnedInfo: FolderLevelPinnedInfo? = null
) {
    fun withPinnedInfo(pinnedInfo: FolderLevelPinnedInfo): FolderProperties = copy(pinnedInfo = pinnedInfo)
}
