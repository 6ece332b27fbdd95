package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of MessageService.getMessagesByLabel: a page of the label's messages, outside the excluded
 * folders, older than the cursor (a message time; null starts at the newest).
 */
data class LabelMessagesRequest(
    @SerializedName("label_id") val labelId: Int,
    @SerializedName("ex_folder_ids") val excludedFolderIds: List<Int>,
    @SerializedName("cursor") val cursor: Long?,
    @SerializedName("limit") val limit: Int,
)
