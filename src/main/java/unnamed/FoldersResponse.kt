package unnamed

import com.google.gson.annotations.SerializedName

/** The answer of FolderApi.getFolders: all folders of the mailbox. */
data class FoldersResponse(
    @SerializedName("folders") val folders: List<Folder>,
)
