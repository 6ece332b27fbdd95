package unnamed

import com.google.gson.annotations.SerializedName

/** Parameters a draft carries about a phishing warning it answers, sent with the message as given. */
data class TrackingInfo(@SerializedName("params") val params: Map<String, String> = emptyMap()) {
    fun toMap(): Map<String, String> = params
}
