/*
 * Runs the effect and keeps its handle when onClear is called, then disposes that handle and
 * forgets it on onStop.
 */
package unnamed

internal class EffectObserver(private val effect: (EffectScope) -> EffectHandle) : StatusCallbacks {

    private var handle: EffectHandle? = null

    override fun onClear() {
        handle = effect(EffectScopes.current())
    }

    override fun onStart() {}

    override fun onStop() {
        handle?.dispose()
        handle = null
    }
}
