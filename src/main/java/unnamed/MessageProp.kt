/*
 * Gson-mapped message properties: date, folder id, and an optional list of label ids.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MessageProp(
        @SerializedName("msg_date")
        val date: Long,

        @SerializedName("folder_id")
        val folderId: Int,

        @SerializedName("lids")
        val labelIds: List<Int>?)
