package unnamed

import retrofit2.http.Body

/**
 * Retrofit interface; the request object is sent as the body.
 */
internal interface FileUploadApi {

   /**
    * Uploads the metadata of a file.
    *
    * @param uploadFileMetaRequest UploadFileMetaRequest
    * @return jaa<UploadFileMetaResponse>
    */
   @k28("files")
   fun uploadFile(@Body uploadFileMetaRequest: UploadFileMetaRequest): jaa<UploadFileMetaResponse>

}
