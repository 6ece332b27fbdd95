/*
 * Holds a StateValue privately and exposes no members of its own.
 */
package unnamed

class StateHolder(
    private val state: StateValue
)
