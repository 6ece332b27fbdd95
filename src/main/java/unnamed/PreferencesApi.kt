/*
 * Declares Retrofit calls that fetch the account preferences or PATCH changes to them, each
 * emitting the resulting preferences.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Body

interface PreferencesApi {
  @GET("preferences")
  fun getPreferences(): Single<AccountPreferences>

  @PATCH("preferences")
  fun updatePreferences(@Body updatePreferencesRequest: PreferencesRequest): Single<AccountPreferences>
}
