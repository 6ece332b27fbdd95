package unnamed

import com.google.gson.annotations.SerializedName

/** Remote Config's "onboarding_test_mail" JSON: the test mail a new user is offered to send. */
class OnboardingTestMail(
    @SerializedName("email") val emailAddress: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("body") val body: String?,
)
