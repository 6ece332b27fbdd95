/*
 * Three sync modes held as an Int without boxing; the private constructor restricts values to
 * Blocking, Optional and Async, which toString names.
 */
package unnamed

@JvmInline
value class SyncMode private constructor(private val value: Int) {
    companion object {
        val Blocking = SyncMode(0)

        val Optional = SyncMode(1)

        val Async = SyncMode(2)
    }

    override fun toString(): String {
        return when (this) {
            Blocking -> "Blocking"
            Optional -> "Optional"
            Async -> "Async"
            else -> "Invalid(value=$value)"
        }
    }
}
