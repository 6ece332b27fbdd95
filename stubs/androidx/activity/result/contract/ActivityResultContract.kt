/* Stand-in for androidx.activity's ActivityResultContract (an AAR). */
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

/** How to launch for a result with an input of type [I], and how to read the result as [O]. */
abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /** A result known without launching anything, or null to launch. */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /** A result that is given at once. */
    class SynchronousResult<T>(val value: T)
}
