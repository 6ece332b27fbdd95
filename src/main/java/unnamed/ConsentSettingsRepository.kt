/*
 * Reads and writes settings through SettingsApi and wraps each call with HotConverter.toHot. The
 * two read methods ask for fixed setting keys, while the write sends the caller's map as it is.
 */
package unnamed

import io.reactivex.Completable

class ConsentSettingsRepository(
    private val api: SettingsApi
) {
    fun getConsentStatus(): HotObservable<SettingsResponse> {
        val settingsList: SettingsFetchRequest = SettingsFetchRequest(listOf("titan_smart_write_consent"))
        return HotConverter.toHot(api.fetchSettings(settingsList))
    }

    fun getLastSeenTimes(): HotObservable<SettingsResponse> {
        val settingKeys = SettingsFetchRequest(listOf("priority-last-seen-time", "other-last-seen-time"))
        return HotConverter.toHot(api.fetchSettings(settingKeys))
    }

    fun observeWrite(map: Map<String, Any>): Completable {
        // toSingleDefault(Unit) turns the update into a Single so toHot can wrap it.
        // ignoreElements then reduces it back to a Completable that reports only completion or
        // error.
        return HotConverter.toHot(api.updateSettings(SettingsUpdateRequest(map)).toSingleDefault(Unit)).ignoreElements()
    }
}
