/*
 * Combines Set and ElementCollection for non-null element types.
 */
package unnamed

interface ElementSet<E : Any> : Set<E>, ElementCollection<E>
