/*
 * Passes a value to a Single emitter unless it is disposed; a null value throws.
 */
package unnamed

import io.reactivex.SingleEmitter

class EmitterSuccessConsumer<T>(
    private val emitter: SingleEmitter<T>
) : (T) -> Unit {
    override fun invoke(value: T) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(value!!)
        }
    }
}
