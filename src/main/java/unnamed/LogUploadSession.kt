package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/** How a session signed in (FileUploader.fetchUploadSession): to a mailbox or to a customer account. */
enum class LoginType {
    @SerializedName("mail") MAIL,
    @SerializedName("customer") CUSTOMER,
}

/** Asks for an upload session for one log file of the signed-in [sessionId] (LogFileMetaApi). */
data class UploadSessionRequest(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("loginType") val loginType: LoginType,
    @SerializedName("email") val userEmail: String?,
    @SerializedName("product") val product: String,
)

/** The answer to an upload-session request (LogFileMetaApi, LogUploadApi). */
data class UploadLogFileMetaResponse(
    @SerializedName("uploadSession") val uploadSession: LogUploadSession,
)

/** Where to put one log file ([uploadUrl]), and the id it is known by once there ([fileId]). */
data class LogUploadSession(
    @SerializedName("uploadUrl") val uploadUrl: String,
    @SerializedName("fileId") val fileId: String,
)

/** Upload sessions for the log files of a signed-in session (FeedbackLogUploader). */
interface LogFileMetaApi {
    @POST("logs/upload-session")
    fun fetch(@Body request: UploadSessionRequest): Observable<UploadLogFileMetaResponse>
}
