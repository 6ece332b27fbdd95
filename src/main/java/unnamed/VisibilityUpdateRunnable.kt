package unnamed

class VisibilityUpdateRunnable(
    private val bulk: BooleanObservable,
    private val callback: VisibilityUpdateCallback
) : Action {
    override fun run() {
        // Once run, changes to bulk no longer reach the callback.
        bulk.removeOnPropertyChangedCallback(callback)
    }
}
