package unnamed

import com.google.gson.annotations.SerializedName

/**
 * An e-mail template: the user's own ([type] "user_created") or one of the library's, with the
 * subject, body and recipients the composer fills in from it.
 */
data class Template(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("subject") val subject: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("recipients") val recipients: Recipients? = null,
) {
    /** The recipients a template adds, and the category of contacts they were picked from. */
    data class Recipients(
        @SerializedName("to") val to: List<TemplateRecipient>? = null,
        @SerializedName("cc") val cc: List<TemplateRecipient>? = null,
        @SerializedName("bcc") val bcc: List<TemplateRecipient>? = null,
        @SerializedName("category") val category: String? = null,
    )
}

/** A template, as the template list hands it to the composer. */
typealias EmailTemplate = Template

/** A template, as the composer applies it. */
typealias TemplateContent = Template
