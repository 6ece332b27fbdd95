package unnamed

import com.google.gson.annotations.SerializedName

/** A password reset for a mailbox (ForgotPasswordService). */
data class ForgotPasswordRequest(@SerializedName("email") val email: String)
