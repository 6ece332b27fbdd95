package unnamed

import com.google.gson.annotations.SerializedName

/** Parameters about the context a draft was started from, sent with the message as given. */
data class ExtraInfo(@SerializedName("params") val params: Map<String, String> = emptyMap()) {
    fun toMap(): Map<String, String> = params
}
