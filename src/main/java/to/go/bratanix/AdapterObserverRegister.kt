/*
 * Casts the receiver to ThreadsFragment and registers its adapter observer when invoked.
 */
package to.go.bratanix


class AdapterObserverRegister(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.registerAdapterObserverOf(receiver as ThreadsFragment)
    }
}
