package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The last e-mail template applied to a draft and how many templates were applied to it so far
 * ([version] counts up from 1), kept in the draft's AdditionalInfo and sent with the message.
 */
data class DraftVersion(
    @SerializedName("templateName") val templateName: String,
    @SerializedName("version") val version: Long,
    @SerializedName("templateId") val templateId: String,
    @SerializedName("source") val source: TemplateSource?,
    @SerializedName("category") val category: TemplateSource?,
) {
    /** The send request's analytics parameters. */
    fun toMap(): Map<String, Any> = buildMap {
        put("template_name", templateName)
        put("template_id", templateId)
        put("draft_version", version)
        source?.let { put("template_source", it.value) }
        category?.let { put("template_category", it.value) }
    }
}
