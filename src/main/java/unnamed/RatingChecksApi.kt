/*
 * Retrofit interface that fetches rating checks from app/ratingChecks as an Observable.
 */
package unnamed

import io.reactivex.Observable
import retrofit2.http.GET

interface RatingChecksApi {

    @GET("app/ratingChecks")
    fun getRatingChecks(
    ): Observable<RatingChecks>

}
