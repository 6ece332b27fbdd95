package unnamed

import com.google.gson.annotations.SerializedName

/** One address a template adds to a field. */
data class TemplateRecipient(
    @SerializedName("email") val email: String,
    @SerializedName("name") val name: String? = null,
)
