package unnamed

/**
 * Adapts a listener-based ResultSource to AsyncSingle. Listeners are added each time the single is
 * subscribed.
 */
fun <T> ResultSource<T>.toSingle(): AsyncSingle<T> =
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
