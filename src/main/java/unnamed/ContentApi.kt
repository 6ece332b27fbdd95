/*
 * Retrofit interface that sends a GET to "u/l", passing the content length as the query parameter
 * "cl".
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ContentApi {
    @GET("u/l")
    fun fetchContent(@Query("cl") contentLength: Long): Single<ContentResponse>
}
