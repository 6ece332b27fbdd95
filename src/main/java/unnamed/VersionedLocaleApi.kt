package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The mail API's e-mail templates, in the device's language, with the version the account's set is at. */
interface VersionedLocaleApi {
    @GET("templates")
    fun fetch(@Query("version") version: Long, @Query("locale") locale: String): Single<TemplateResponse>
}
