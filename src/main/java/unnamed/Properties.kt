/*
 * Gson maps the JSON keys name, em, fn and ln onto name, emails, firstName and lastName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("name") val name: String?,
    @SerializedName("em") val emails: List<EmailAddress>,
    @SerializedName("fn") val firstName: String?,
    @SerializedName("ln") val lastName: String?,
)
