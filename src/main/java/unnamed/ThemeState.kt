/*
 * Holds observable Compose state for the enabled flag and padding. The padding state lives in the
 * companion, so setPadding changes it for every instance.
 */
package unnamed

class ThemeState : EnabledProvider {
    override val isEnabled: Boolean get() = enabledState.value

    /**
     * Starts false, so isEnabled stays false until setEnabled(true).
     */
    private val enabledState = mutableStateOf(false)

    fun setPadding(value: Padding) {
        paddingState.value = value
    }

    fun setEnabled(value: Boolean) {
        enabledState.value = value
    }

    private companion object {
        private val paddingState =
            mutableStateOf(defaultPadding())
    }
}
