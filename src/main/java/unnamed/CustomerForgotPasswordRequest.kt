/*
 * Gson request body holding an email and a defaulted source string.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CustomerForgotPasswordRequest(
	@SerializedName("email")
	private val email: String,
	@SerializedName("source")
	private val source: String = "ExampleApp"
)
