package unnamed

import io.reactivex.Completable
import retrofit2.http.Body

class PushSender(private val api: PushSettingsService) {
  fun sendPush(@Body pushRequestPayload: PushRequestPayload) : Completable {
    // The answer carries no value, so only completion or an error reaches the caller.
    return api.addSettings(pushRequestPayload)
  }
}
