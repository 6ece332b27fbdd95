/*
 * Merges DIContainer and ElementSource of C into one type without adding members.
 */
package unnamed

interface ElementHolder<C> : DIContainer, ElementSource<C>
