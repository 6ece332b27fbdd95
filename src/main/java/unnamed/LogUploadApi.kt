package unnamed

interface LogUploadApi {

    /**
     * The body carries only the file's metadata, and the result is a single response or an error.
     */
    @Endpoint(".")
    fun uploadLogFile(
        @BodyParam preAuthUploadLogFileMetaRequest: PreAuthUploadLogFileMetaRequest
    ): Single<UploadLogFileMetaResponse>
}
