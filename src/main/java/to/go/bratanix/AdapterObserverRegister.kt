package to.go.bratanix

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Counterpart of AdapterObserverUnregister; registers the fragment's adapter observer when
 * invoked.
 */
class AdapterObserverRegister(t: Any?) : FunctionReferenceImpl(0, t, ThreadsFragment::class.java, "registerAdapterObserver", "registerAdapterObserver()V", 0), Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.registerAdapterObserverOf(receiver as ThreadsFragment)
    }
}
