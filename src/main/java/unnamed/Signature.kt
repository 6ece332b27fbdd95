package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One of the account's e-mail signatures, as the preferences hold them (AccountPreferencesService
 * reads them from the signatures JSON map). [content] is the signature's HTML; a signature can be
 * the default for new messages, for replies and forwards, or both.
 */
data class Signature(
    @SerializedName("id") val id: String,
    @SerializedName("uid") val signatureUid: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("defaultForNew") val defaultForNew: Boolean = false,
    @SerializedName("defaultForReply") val defaultForReply: Boolean = false,
    @SerializedName("template") val template: Template? = null,
) {
    /** The designer template a signature was made from. */
    data class Template(@SerializedName("name") val name: String?)

    /** Whether this is the signature a new message, or a reply or forward, starts with. */
    fun isDefaultFor(forReplyOrForward: Boolean): Boolean = if (forReplyOrForward) defaultForReply else defaultForNew
}
