/*
 * Creates small MutableScatterSet instances: an empty one, or one holding two given elements,
 * where two equal elements leave a single entry.
 */
package unnamed

object SetFactory {
    val EMPTY = MutableScatterSet<Any>(0)

    fun <T> emptySet(): MutableScatterSet<T> = MutableScatterSet()

    fun <T> setOf(first: T, second: T): MutableScatterSet<T> {
        val hashSet = MutableScatterSet<T>(2)
        hashSet.add(first)
        hashSet.add(second)
        return hashSet
    }
}
