package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.ui.Modifier

internal class BringIntoViewRequesterNode(
    var requester: BringIntoViewRequester
) : Modifier.Node() {

    var D0: Boolean = false

    override fun G1(): Boolean {
        return D0
    }

    override fun L1() {
        c2(requester)
    }

    /**
     * Unregisters here, pairing with the registration made in L1.
     */
    override fun M1() {
        b2()
    }

    // Unregisters this node from the current requester, registers it with the new one and keeps it
    fun c2(requester: BringIntoViewRequester) {
        // Leaving the old requester first keeps this node registered with at most one requester.
        b2()
        // Other requester types are stored but never registered with.
        if (requester is BringIntoViewRequesterImpl) {
            (requester as BringIntoViewRequesterImpl).b().b(this)
        }
        this.requester = requester
    }

    // Unregisters this node from the current requester
    fun b2() {
        val currentRequester = requester
        if (currentRequester is BringIntoViewRequesterImpl) {
            (currentRequester as BringIntoViewRequesterImpl).b().A(this)
        }
    }
}
