package to.go.bratanix

import android.content.Intent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to startActivity; the receiver must be a ThreadsFragment or the cast throws.
 */
class StartActivityRef(t: Any?) : FunctionReferenceImpl(1, t, ThreadsFragment::class.java, "startActivity", "startActivity(Landroid/content/Intent;)V", 0), Function1<Intent, Unit> {
    override fun invoke(p1: Intent) = (receiver as ThreadsFragment).startActivity(p1)
}
