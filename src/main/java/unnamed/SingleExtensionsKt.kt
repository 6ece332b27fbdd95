package unnamed

import com.google.android.gms.tasks.Task
import io.reactivex.Single

/**
 * Adapts a listener-based Task to a Single. Listeners are added each time the single is
 * subscribed.
 */
fun <T> Task<T>.toSingle(): Single<T> =
    Single.create<T> { emitter ->
        val successConsumer = EmitterSuccessConsumer<T>(emitter)
        addOnSuccessListener { value ->
            successConsumer(value)
        }.addOnFailureListener { error ->
            if (!emitter.isDisposed) {
                emitter.onError(error)
            }
        }
    }
