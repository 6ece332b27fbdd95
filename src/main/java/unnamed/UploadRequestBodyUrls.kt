package unnamed

import com.google.gson.annotations.SerializedName

/** Remote Config's "upload_request_body_urls" JSON: request paths whose bodies go to storage first. */
class UploadRequestBodyUrls(
    @SerializedName("paths") val paths: List<String>?,
)
