package unnamed

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/** Puts a request body at the upload URL ContentApi gave for it. */
interface BodyUploadApi {
    @PUT
    fun upload(@Url url: String, @Body body: RequestBody): Completable
}
