/*
 * Wraps an Int as a type-safe position with two known values.
 */
package unnamed

@JvmInline
public value class FabPosition internal constructor(@PublishedApi internal val value: Int) {
    override fun toString(): String {
        return when (this) {
            // Any value other than 0, not only 1, prints as End.
            Center -> "FabPosition.Center"
            else -> "FabPosition.End"
        }
    }

    public companion object {
        public val Center: FabPosition = FabPosition(0)

        public val End: FabPosition = FabPosition(1)
    }
}
