/*
 * Immutable pair of previous and next references, where Sentinel.NONE marks a missing side; the
 * with methods return new copies.
 */
package unnamed

class Link(
    val previous: Any?,
    val next: Any?
) {

    constructor() : this(Sentinel.NONE, Sentinel.NONE)

    constructor(previous: Any?) : this(previous, Sentinel.NONE)

    /**
     * Compares by identity, so a null neighbour still counts as present.
     */
    fun hasNext(): Boolean {
        return next !== Sentinel.NONE
    }

    fun hasPrevious(): Boolean {
        return previous !== Sentinel.NONE
    }

    fun withNext(newNext: Any?): Link {
        return Link(previous, newNext)
    }

    fun withPrevious(newPrevious: Any?): Link {
        return Link(newPrevious, next)
    }

}
