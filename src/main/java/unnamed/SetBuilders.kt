/*
 * Set helpers. build only accepts a set created by builder; any other set fails the n4a cast.
 */
package unnamed

import java.util.Collections

fun <E> builder(): Set<E> = n4a<E>()

fun <T> singleton(element: T): Set<T> = Collections.singleton(element)

fun <E> build(builder: Set<E>): Set<E> = (builder as n4a<E>).c()
