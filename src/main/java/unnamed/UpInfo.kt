package unnamed

import com.google.gson.annotations.SerializedName

/** What the user asked Smart Write for: the prompt, and the recipient and the body written so far, if any. */
data class UpInfo(
    @SerializedName("p") val prompt: String,
    @SerializedName("r") val recipient: String?,
    @SerializedName("b") val body: String?,
)
