package unnamed

import com.google.gson.annotations.SerializedName

/** The account's templates at [version] (VersionedLocaleApi). */
data class TemplateResponse(
    @SerializedName("version") val version: Long,
    @SerializedName("templates") val templates: List<Template>?,
)
