/*
 * Holds a mutable set that compares members by reference identity, so objects that are equal but
 * distinct are kept apart.
 */
package unnamed

import java.util.Collections
import java.util.IdentityHashMap

class LiveDataRegistry(private val database: RoomDatabase) {
val observers: MutableSet<androidx.lifecycle.n<*>> =
    Collections.newSetFromMap(IdentityHashMap<androidx.lifecycle.n<*>, Boolean>())

}
