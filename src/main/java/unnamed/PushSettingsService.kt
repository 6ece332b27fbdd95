package unnamed

interface PushSettingsService {

    /**
     * Returns a Completable, so callers see only completion or an error, never a response value.
     */
    @k28("settings/add")
    fun addSettings(@jk0 pushRequestPayload: PushRequestPayload): Completable
}
