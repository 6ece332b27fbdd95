/*
 * Holds a replaceable value in C0. This node is passed to C0.e() through b after super.L1() and
 * through A before super.M1().
 */
package unnamed

import androidx.compose.ui.focus.l

class u74(
    focusRequester: l,
) : androidx.compose.ui.d.c(), t74 {
    @JvmField
    var C0: l = focusRequester

    override fun L1() {
        super.L1()
        C0.e().b(this)
    }

    override fun M1() {
        C0.e().A(this)
        super.M1()
    }

    fun b2(): l = C0

    /**
     * Only swaps the reference. It does not call b or A on either value.
     */
    fun c2(focusRequester: l) {
        C0 = focusRequester
    }
}
