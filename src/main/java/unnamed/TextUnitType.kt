package unnamed

/** A unit type stored as a packed [Long]. */
@kotlin.jvm.JvmInline
value class TextUnitType internal constructor(private val packedValue: Long) {
    /**
     * Sp is 1 shl 32 and Em is 2 shl 32. The lower 32 bits stay zero in all three.
     */
    companion object {
        // the unit types live in the upper 32 bits

        /** The unit is not specified. */
        val Unspecified = TextUnitType(0L)

        /** The `sp` unit. */
        val Sp = TextUnitType(4294967296L)

        /** The `em` unit. */
        val Em = TextUnitType(8589934592L)
    }

    /**
     * Any packed value other than the three constants prints as "Invalid".
     */
    override fun toString(): String {
        return when {
            this == Unspecified -> "Unspecified"
            this == Sp -> "Sp"
            this == Em -> "Em"
            else -> "Invalid"
        }
    }
}
