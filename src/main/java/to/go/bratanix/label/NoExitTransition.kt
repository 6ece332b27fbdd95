package to.go.bratanix.label

import androidx.compose.animation.c
import androidx.compose.animation.g
import unnamed.ag7

/** Exit transition used by the label manager nav graph. */
internal object NoExitTransition : (c<ag7>) -> g {
    /**
     * Returns g.a.a() whatever the scope; the nav graph uses it as its exit transition.
     */
    override fun invoke(scope: c<ag7>): g =
        g.a.a()
}
