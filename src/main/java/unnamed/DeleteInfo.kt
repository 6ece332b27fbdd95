package unnamed

import com.google.gson.annotations.SerializedName

/**
 * What a folder delete delta says (FolderDeltaProcessor): whether the folder itself goes or is
 * being emptied into another ([folderId]), and, for an empty, how far it has got.
 */
data class DeleteInfo(
    @SerializedName("kind") val kind: Kind?,
    @SerializedName("phase") val phase: BulkPhase?,
    @SerializedName("folderId") val folderId: Int?,
) {
    enum class Kind {
        FolderDelete,
        FolderEmpty
    }
}
