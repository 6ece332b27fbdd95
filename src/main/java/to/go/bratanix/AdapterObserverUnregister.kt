package to.go.bratanix

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Counterpart of AdapterObserverRegister; removes the fragment's adapter observer when invoked.
 */
class AdapterObserverUnregister(t: Any?) : FunctionReferenceImpl(0, t, ThreadsFragment::class.java, "unregisterAdapterObserver", "unregisterAdapterObserver()V", 0), Function0<Unit> {
    override fun invoke() = ThreadsFragment.unregisterAdapterObserverOf(receiver as ThreadsFragment)
}
