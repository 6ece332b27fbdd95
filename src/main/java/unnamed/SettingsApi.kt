package unnamed

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** The mail API's per-account settings: values the app keeps on the server under its own keys. */
interface SettingsApi {
    @POST("settings/fetch")
    fun fetchSettings(@Body request: SettingsFetchRequest): Single<SettingsResponse>

    @POST("settings")
    fun updateSettings(@Body request: SettingsUpdateRequest): Completable
}
