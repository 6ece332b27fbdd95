package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of MessageService.getMessageBodyLink: for each message id asked for, a link its body can
 * be downloaded from (DownloadApi). Ids without a body have no entry.
 */
data class BodyLinksResponse(
    @SerializedName("links") val links: Map<String, BodyLink>,
) {
    data class BodyLink(@SerializedName("url") val url: String)
}
