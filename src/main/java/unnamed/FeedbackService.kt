package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import java.lang.reflect.Type

/** Sends what the feedback screen gathered: the message and the ids of the uploaded files. */
class FeedbackService(private val api: FeedbackApi) {
    fun sendAuthenticated(request: AuthenticatedFeedbackRequest): Completable = api.submitFeedback(request)

    fun sendAnonymous(request: AnonymousFeedbackRequest): Completable = api.submitFeedback(request)
}

/** A feedback message as FeedbackApi takes it; written as its own class, since the API declares only this one. */
@JsonAdapter(FeedbackRequest.AsRuntimeType::class)
sealed class FeedbackRequest {
    class AsRuntimeType : JsonSerializer<FeedbackRequest> {
        override fun serialize(src: FeedbackRequest, type: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src, src.javaClass)
    }
}

/** Feedback from a signed-in account, with the account's details. */
data class AuthenticatedFeedbackRequest(
    @SerializedName("email") val email: String,
    @SerializedName("account") val account: AccountInfo,
    @SerializedName("body") val body: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("files") val files: List<String>,
    @SerializedName("userName") val userName: String,
) : FeedbackRequest()

/** Feedback from someone not signed in, under a one-off [sessionId]; [userName] is the address they gave. */
data class AnonymousFeedbackRequest(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("body") val body: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("files") val files: List<String>,
    @SerializedName("userName") val userName: String,
) : FeedbackRequest()
