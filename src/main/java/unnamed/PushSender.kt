package unnamed

class PushSender(private val api: PushSettingsService) {
  fun sendPush(@BodyParam pushRequestPayload: PushRequestPayload) : Completable {
    // toCompletable drops the response value, so only completion or error reaches the caller.
    return api.addSettings(pushRequestPayload).toCompletable()
  }
}
