package unnamed

fun bringIntoViewRequester(): um0 = androidx.compose.foundation.relocation.a.a()

/**
 * Modifier that adds a bring-into-view requester to the component.
 */
fun androidx.compose.ui.d.bringIntoViewRequester(requester: um0): androidx.compose.ui.d {
    // Links requester to this modifier so its bring-into-view requests act on this element.
    return androidx.compose.foundation.relocation.a.b(this, requester)
}

/**
 * Returns the bring-into-view parent of this node.
 */
internal fun ct2.toBringIntoViewParent(): sm0 = xm0.b(this)
