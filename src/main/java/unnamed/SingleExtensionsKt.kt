package unnamed

import com.google.android.gms.tasks.Task

/**
 * Adapts a listener-based Task to AsyncSingle. Listeners are added each time the single is
 * subscribed.
 */
fun <T> Task<T>.toSingle(): AsyncSingle<T> =
    AsyncSingle.create<T> { emitter ->
        val successConsumer = EmitterSuccessConsumer<T>(emitter)
        addOnSuccessListener { value ->
            successConsumer(value)
        }.addOnFailureListener { error ->
            if (!emitter.isDisposed) {
                emitter.onError(error)
            }
        }
    }
