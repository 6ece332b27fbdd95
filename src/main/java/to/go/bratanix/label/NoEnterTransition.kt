package to.go.bratanix.label

import androidx.compose.animation.c
import androidx.compose.animation.f
import unnamed.ag7

/** Enter transition used by the label manager nav graph. */
internal object NoEnterTransition : (c<ag7>) -> f {
    /**
     * Returns f.a.a() whatever the scope; the nav graph uses it as its enter transition.
     */
    override fun invoke(scope: c<ag7>): f =
        f.a.a()
}
