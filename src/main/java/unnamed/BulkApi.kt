package unnamed

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Actions on all the threads of a folder or label at once, done by the server (BulkOperations). */
interface BulkApi {
    @POST("bulk/move")
    fun move(@Body operation: BulkFolderOperation, @Header("X-Client-Req-ID") requestId: String): Completable

    @POST("bulk/update")
    fun update(@Body operation: BulkUpdateOperation, @Header("X-Client-Req-ID") requestId: String): Completable

    @POST("bulk/thread")
    fun changeThreadState(@Body operation: BulkThreadChangeAttributes, @Header("X-Client-Req-ID") requestId: String): Completable
}
