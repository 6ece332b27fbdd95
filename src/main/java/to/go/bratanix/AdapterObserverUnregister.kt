/*
 * Casts the receiver to ThreadsFragment and unregisters its adapter observer when invoked.
 */
package to.go.bratanix


class AdapterObserverUnregister(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() = ThreadsFragment.unregisterAdapterObserverOf(receiver as ThreadsFragment)
}
