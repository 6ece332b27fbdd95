package unnamed

/**
 * [isBitSet] expects bits 0..31; larger values wrap because shl uses only the low five bits.
 */
@JvmInline
value class BitState(val state: Int) {

    /**
     * @return if the [bit] is set
     */
    fun isBitSet(bit: Int): Boolean = (state and (1 shl bit)) == (1 shl bit)
}
