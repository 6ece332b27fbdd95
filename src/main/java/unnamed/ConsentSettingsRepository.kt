package unnamed

import io.reactivex.Completable

class ConsentSettingsRepository(
    private val api: SettingsApi
) {
    /**
     * Only the single consent key is requested. More keys in the list would be fetched in the same
     * call.
     */
    fun getConsentStatus(): AsyncResult<SettingsResponse> {
        val settingsList: SettingsFetchRequest = SettingsFetchRequest(listOf("titan_smart_write_consent"))
        return HotStreams.toAsyncResult(api.fetchSettings(settingsList))
    }

    fun getLastSeenTimes(): AsyncResult<SettingsResponse> {
        val settingKeys = SettingsFetchRequest(listOf("priority-last-seen-time", "other-last-seen-time"))
        return HotStreams.toAsyncResult(api.fetchSettings(settingKeys))
    }

    /**
     * Map entries go out as given, and keys and value types are not checked here.
     */
    fun observeWrite(map: Map<String, Any>): Completable {
        return HotStreams.toHot(api.updateSettings(SettingsUpdateRequest(map)))
    }
}
