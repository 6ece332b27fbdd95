/*
 * Requests the first page of tokens from the control panel API, sending the stored token and a
 * page size of 100.
 */
package unnamed

import io.reactivex.Single

class AttachmentListFetcher(
    private val api: ControlPanelApi,
    private val token: String
) {
    companion object {
        const val PAGE_SIZE = 100L
    }


    fun fetchFirstPage(): Single<ControlPanelTokenResponse> {
        val request = ControlPanelTokenRequest(
            token = token,
            pageSize = PAGE_SIZE
        )
        return api.fetchTokens(request)
    }

}
