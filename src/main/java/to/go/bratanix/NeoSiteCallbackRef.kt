/*
 * Casts the receiver to ThreadsFragment and forwards each NeoSiteSource to its onSiteHookClick.
 */
package to.go.bratanix

import unnamed.NeoSiteSource

class NeoSiteCallbackRef(private val receiver: Any?) : Function1<NeoSiteSource, Unit> {
    override fun invoke(neoSiteSource: NeoSiteSource) = ThreadsFragment.onSiteHookClick(receiver as ThreadsFragment, neoSiteSource)
}
