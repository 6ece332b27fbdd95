/*
 * Fronts MessageInfoApi by building request objects from plain arguments and passing the responses
 * back. The RxJava details call is wrapped with ApiResults.toResult.
 */
package unnamed

class MessageInfoRepository(private val api: MessageInfoApi) {

    fun loadMessageDetails(
        id: String,
        mid: String,
        mhid: String,
    ): io.reactivex.Observable<ListResponse<AttachmentInfo>> {
        // The single id is wrapped in a one-element list, as the request expects.
        return ApiResults.toResult(
            api.loadMessageDetails(MessageDetailsRequest(listOf(id), mid, mhid)),
        )
    }

    suspend fun uploadMessageInfos(umid: Long, mpis: Map<MimePartId, List<MimePartInfo>>): MimePartLinks {

        return api.uploadMessageInfos(MessageInfosRequest(umid, mpis))

    }

    suspend fun syncMessageInfos(
        umid: Long,
        mpis: Map<MimePartId, List<MimePartInfo>>
    ): MimePartLinks {

        return api.syncMessageInfos(MessageInfosRequest(umid, mpis))

    }
}
