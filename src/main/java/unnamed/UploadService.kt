/*
 * Retrofit PUT of a file body to a caller-supplied URL, completing as a Completable.
 */
package unnamed

import okhttp3.RequestBody
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadService {
    /**
     * S3 canned ACL header giving the bucket owner full control of the object.
     */
    @Headers("x-amz-acl: bucket-owner-full-control")
    @PUT
    fun upload(
        @Url url: String,
        @Body file: RequestBody,
        @Header("Content-Type") type: String,
        @Header("Content-Disposition") fileName: String,
    ): Completable
}
