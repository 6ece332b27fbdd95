package unnamed

import io.reactivex.Completable
import retrofit2.http.Body

class PushSender(private val api: PushSettingsService) {
  fun sendPush(@Body pushRequestPayload: PushRequestPayload) : Completable {
    // toCompletable drops the response value, so only completion or error reaches the caller.
    return api.addSettings(pushRequestPayload).toCompletable()
  }
}
