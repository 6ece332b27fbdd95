/*
 * Models a read-receipt push payload whose JSON field names are bound by SerializedName, with
 * readBy carried as nested JSON text.
 */
package to.go.melvirex.cassie

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import unnamed.ReadByInfo

data class ReadReceiptPushMessage(
        @SerializedName("threadId") val threadId: Long,
        @SerializedName("mailId") private val mailId: Long,
        @SerializedName("mhid") val messageHeaderId: String,
        @SerializedName("mid") val messageId: String,
        @SerializedName("readBy") private val readBy: String,
        @SerializedName("subject") var subject: String?,
        @SerializedName("snippet") val snippet: String?,
        @SerializedName("tcts") val messageTimestamp: String?
) {
    /**
     * Decodes readBy with a fresh Gson on every call and caches nothing, so malformed readBy text
     * throws here and not when the message itself is parsed.
     */
    fun getReadBy(): ReadByInfo =
            Gson().fromJson(this.readBy, object : TypeToken<ReadByInfo>() {}.type)
}
