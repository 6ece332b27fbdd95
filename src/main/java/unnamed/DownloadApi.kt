package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads of stored files: message bodies and attachment parts, at the full links the mail API hands
 * out (body links, part links).
 */
interface DownloadApi {
    @Streaming
    @GET
    fun download(@Url url: String): Single<ResponseBody>

    @GET
    suspend fun downloadUrl(@Url url: String): ResponseBody

    /** The file at [url], streamed: its bytes are read as they arrive. */
    fun downloadStreaming(url: String): Observable<DownloadResult> =
        download(url).map { DownloadResult(it) }.toObservable()
}
