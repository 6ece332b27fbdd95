/*
 * Builds "ClassName@hash" strings with the identity hash padded to seven hex digits, e.g. 0x1a2b
 * gives "0001a2b"; a given name overrides the class name.
 */
package unnamed

public fun defaultToString(obj: Any, name: String?): String {
    val className = name ?: if (obj::class.java.isAnonymousClass) obj::class.java.name else obj::class.java.simpleName
    val identityHashCode: String = String.format("%07x", System.identityHashCode(obj))
    return "$className@$identityHashCode"
}
