package unnamed

class EmitterSuccessConsumer<T>(
    private val emitter: SingleResultEmitter<T>
) : (T) -> Unit {
    override fun invoke(value: T) {
        // A value arriving after the subscriber disposed is dropped rather than emitted.
        if (!emitter.isDisposed) {
            emitter.onSuccess(value)
        }
    }
}
