package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The follow-up reminder set on a sent message (its time in epoch seconds; 0 when none is set). */
interface FollowupReminderApi {
    @GET("messages/followup")
    fun getFollowupReminder(
        @Query("mid") messageId: String,
        @Query("mhid") messageHeaderId: String,
    ): Single<FollowupReminderResponse>
}
