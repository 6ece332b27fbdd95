/*
 * Describes an animation of the UNSUPPORTED type that carries only a label and has an empty state
 * set. Callers get one only through create, which returns null when ComposeAnimationType has no
 * constant named UNSUPPORTED.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

private class UnsupportedComposeAnimation private constructor(label: String) : ComposeAnimation {
    override val label: String? = label
    override val type = ComposeAnimationType.UNSUPPORTED
    override val animationObject: Any = 0
    override val states: Set<Any> = emptySet<Int>()

    companion object {
        // Checked once by name, when the companion object is initialized.
        private var unsupportedFlag = ComposeAnimationType
            .values()
            .firstOrNull { it.name == "UNSUPPORTED" } != null

        fun create(label: String) =
            if (UnsupportedComposeAnimation.isAvailable()) {
                UnsupportedComposeAnimation(label)
            } else {
                null
            }

        fun isAvailable(): Boolean = unsupportedFlag
    }
}
