/*
 * A StateUpdate carrying a new ThreadState, compared by value as a data class.
 */
package unnamed

data class ThreadStateUpdate(val threadState: ThreadState) : StateUpdate()
