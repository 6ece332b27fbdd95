/*
 * Singleton DrawStyle with no members of its own, shared by reference.
 */
package unnamed

object EmptyState : DrawStyle()
