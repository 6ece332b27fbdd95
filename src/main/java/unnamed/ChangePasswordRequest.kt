package unnamed

import com.google.gson.annotations.SerializedName

/** The body of PasswordApi.changePassword: the password the mailbox has now and the one it is to have. */
data class ChangePasswordRequest(
    @SerializedName("currentPassword") val currentPassword: String,
    @SerializedName("newPassword") val newPassword: String,
)
