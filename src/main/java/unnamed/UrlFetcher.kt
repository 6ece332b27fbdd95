/*
 * Retrofit service that fetches the raw response body for a given URL, either as an RxJava Single
 * or as a suspend call.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import okhttp3.ResponseBody

interface UrlFetcher {
    @GET
    @ioa
    fun fetchSingleCached(@Url url: String): Single<ResponseBody>

    @GET
    fun fetchSingle(@Url url: String): Single<ResponseBody>

    @GET
    suspend fun fetch(@Url url: String): ResponseBody
}
