package unnamed

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The analytics endpoint of a signed-in session: takes one entity's batch of events.
 */
interface MedusaApi {
    @POST("addEvents")
    fun sendEvents(@Body entity: ThreadEntity): Completable
}
