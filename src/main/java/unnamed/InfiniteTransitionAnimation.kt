/*
 * Wraps an infinite transition for Compose animation tooling, exposing its tooling state, label
 * and a single animation id. Instances come only from create, which returns null when the
 * ComposeAnimationType enum available at runtime has no INFINITE_TRANSITION constant.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

internal class InfiniteTransitionAnimation private constructor(
    override val toolingState: ToolingState<Long>,
    val animationObject: InfiniteTransition,
) : ComposeAnimation {

    companion object {
        private var isInfiniteTransitionSupported = ComposeAnimationType
            .values()
            .any { it.name == "INFINITE_TRANSITION" }

        val isSupported get() = isInfiniteTransitionSupported

        fun create(entry: AnimationTracker.InfiniteTransitionEntry): InfiniteTransitionAnimation? {
            return if (isSupported) InfiniteTransitionAnimation(entry.toolingState, entry.animationObject) else null
        }
    }

    override val type = ComposeAnimationType.INFINITE_TRANSITION

    override val label = animationObject.label

    /**
     * Exactly one animation is reported, with id 0.
     */
    override val animationIds = setOf(0)
}
