/*
 * Gson-mapped contact record where short JSON keys cid, d and cs map to id, deleted and source.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ServerContact(
    @SerializedName("cid")
    val id: Long,

    @SerializedName("properties")
    val properties: UserProfile,

    @SerializedName("d")
    val deleted: Boolean,

    @SerializedName("state")
    val state: Int,

    @SerializedName("cs")
    val source: List<String>
)
