/*
 * Inline Int wrapper with three modes; DEFAULT_MODE and DEFAULT_MODE_ALIAS equal 1, ALT_MODE
 * equals 2.
 */
package unnamed

@JvmInline
value class FlowMode(val value: Int) {
    companion object {
        val MODE_ONE: FlowMode = FlowMode(1)

        val MODE_TWO: FlowMode = FlowMode(2)

        val DEFAULT_MODE: FlowMode = MODE_ONE

        val ALT_MODE: FlowMode = MODE_TWO

        val MODE_THREE: FlowMode = FlowMode(3)

        val DEFAULT_MODE_ALIAS: FlowMode = DEFAULT_MODE
    }
}
