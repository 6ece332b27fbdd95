// Stand-in for androidx.compose.animation's AnimatedVisibility with slide transitions: the content shows while
// visible is true and is gone otherwise, with no animation.
package androidx.compose.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** How content appears; the stand-in appears at once. */
class EnterTransition internal constructor() {
    companion object {
        /** No transition at all. */
        val None = EnterTransition()
    }
}

/** How content disappears; the stand-in disappears at once. */
class ExitTransition internal constructor() {
    companion object {
        /** No transition at all. */
        val None = ExitTransition()
    }
}

/** What a transition between two contents (screens of a nav graph) is given: the one left and the one shown. */
interface AnimatedContentTransitionScope<S> {
    val initialState: S
    val targetState: S
}

interface AnimatedVisibilityScope

private object AnimatedVisibilityScopeInstance : AnimatedVisibilityScope

fun slideInVertically(initialOffsetY: (fullHeight: Int) -> Int = { -it / 2 }): EnterTransition = EnterTransition()

fun slideOutVertically(targetOffsetY: (fullHeight: Int) -> Int = { -it / 2 }): ExitTransition = ExitTransition()

@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = EnterTransition(),
    exit: ExitTransition = ExitTransition(),
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    if (visible) AnimatedVisibilityScopeInstance.content()
}
