package unnamed

/**
 * A pair of values that is stored as a single [Long].
 */
@JvmInline public value class PackedPair @PublishedApi internal constructor(
    public val packedValue: Long,
) {
    /**
     * For packedValue 0x0000000100000002, high is 1 and low is 2.
     */
    public val low: Int get() = (packedValue and 0xFFFFFFFFL).toInt()
    public val high: Int get() = (packedValue shr 32).toInt()
}
