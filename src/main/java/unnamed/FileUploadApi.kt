package unnamed

import retrofit2.http.Body
import io.reactivex.Single
import retrofit2.http.POST

/**
 * Retrofit interface; the request object is sent as the body.
 */
interface FileUploadApi {

   /**
    * Uploads the metadata of a file.
    *
    * @param uploadFileMetaRequest UploadFileMetaRequest
    * @return Single<UploadFileMetaResponse>
    */
   @POST("files")
   fun uploadFile(@Body uploadFileMetaRequest: UploadFileMetaRequest): Single<UploadFileMetaResponse>

}
