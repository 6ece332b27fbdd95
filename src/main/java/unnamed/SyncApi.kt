/*
 * Retrofit endpoints for sync: bulk tasks, and a delta read from a cursor with isMsgReq false
 * unless requested.
 */
package unnamed

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SyncApi {

    @GET("bulk/task")
    fun getBulkTasks(): Observable<BulkTaskResponse>

    @GET("delta")
    fun getDelta(
        @Query("cursor") cursor: Long,
        @Query("isMsgReq") isMsgReq: Boolean = false,
    ): Observable<DeltaResponse>

}
