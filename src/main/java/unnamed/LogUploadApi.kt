/*
 * Retrofit interface that posts log-file metadata as the request body to the base URL itself and
 * emits one response or an error through a Single.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body

interface LogUploadApi {

    @POST(".")
    fun uploadLogFile(
        @Body preAuthUploadLogFileMetaRequest: PreAuthUploadLogFileMetaRequest
    ): Single<UploadLogFileMetaResponse>
}
