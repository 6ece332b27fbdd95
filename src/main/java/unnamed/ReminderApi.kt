package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** The mail API's follow-up reminders on sent messages (ReminderService). */
interface ReminderApi {
    @POST("messages/followup")
    fun setFollowup(@Body request: FollowupUpdateRequest): Completable

    @POST("messages/followup/remove")
    fun removeFollowup(@Body request: FollowupUpdateRequest): Completable
}

/** A message's follow-up reminder to set ([followup]) or remove (null). */
data class FollowupUpdateRequest(
    @SerializedName("mid") val messageId: String,
    @SerializedName("mhid") val messageHeaderId: String,
    @SerializedName("followup") val followup: FollowupReminder?,
)
