/*
 * Inline class that wraps an Int flag, avoiding boxing where possible. The companion names seven
 * values, from Default at 0 through Senary at 6.
 */
package unnamed

@JvmInline
public value class FlagValue(internal val value: Int) {
    public companion object {
        public val Default: FlagValue = FlagValue(0)
        public val Primary: FlagValue = FlagValue(1)
        public val Secondary: FlagValue = FlagValue(2)
        public val Tertiary: FlagValue = FlagValue(3)
        public val Quaternary: FlagValue = FlagValue(4)
        public val Quinary: FlagValue = FlagValue(5)
        public val Senary: FlagValue = FlagValue(6)
    }
}
