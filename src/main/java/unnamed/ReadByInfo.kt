package unnamed

import com.google.gson.annotations.SerializedName

/** Who opened a message, as a read-receipt push names them (its "readBy" JSON text). */
data class ReadByInfo(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String,
)
