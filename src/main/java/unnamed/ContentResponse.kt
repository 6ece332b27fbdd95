package unnamed

import com.google.gson.annotations.SerializedName

/** Where to upload a request body that is too large to send inline, and the key the request names it by. */
class ContentResponse(
    @SerializedName("uploadUrl") val uploadUrl: String,
    @SerializedName("key") val key: String,
)
