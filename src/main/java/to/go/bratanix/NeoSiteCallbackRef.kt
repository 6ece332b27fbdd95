package to.go.bratanix

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.NeoSiteSource

/**
 * Passes the clicked site source to the fragment's onSiteHookClick; the receiver must be a
 * ThreadsFragment.
 */
class NeoSiteCallbackRef(t: Any?) : FunctionReferenceImpl(1, t, ThreadsFragment::class.java, "openNeoSiteCallback", "openNeoSiteCallback(Lto/go/velrotia/NeoSiteSource;)V", 0), Function1<NeoSiteSource, Unit> {
    override fun invoke(neoSiteSource: NeoSiteSource) = ThreadsFragment.onSiteHookClick(receiver as ThreadsFragment, neoSiteSource)
}
