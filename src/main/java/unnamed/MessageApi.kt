package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Threads of the mailbox. Listings page by cursor: the time of the last thread of the previous page
 * (threads come newest first; the scheduled folder soonest first); no cursor starts at the newest.
 */
interface MessageApi {
    @GET("threads/{id}")
    fun getThread(@Path("id") id: Long): Single<MessageThread>

    @GET("labels/threads")
    fun getLabelMessages(
        @Query("label_id") labelId: Int,
        @Query("cursor") cursor: Long?,
        @Query("limit") limit: Int,
    ): Observable<ThreadResult>

    @POST("threads")
    fun getThreads(@Body request: ThreadsRequest): Single<ThreadResult>

    @GET("threads")
    fun getFolderMessages(
        @Query("folder_id") folderId: Int,
        @Query("folder_type") folderType: String?,
        @Query("cursor") cursor: Long?,
        @Query("l") state: Int,
        @Query("limit") limit: Int,
    ): Observable<ThreadResult>

    @GET("threads/count")
    fun getFolderState(
        @Query("folder_id") folderId: Int,
        @Query("folder_type") folderType: String,
        @Query("l") state: Int,
    ): Single<ThreadCountResponse>
}
