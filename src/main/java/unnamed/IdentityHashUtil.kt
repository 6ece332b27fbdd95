/*
 * Returns the identity hash of instance, ignoring any overridden hashCode; null gives zero.
 */
package unnamed

fun identityHash(instance: Any?) = System.identityHashCode(instance)
