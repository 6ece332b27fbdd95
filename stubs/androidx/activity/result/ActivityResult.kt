/* Stand-in for androidx.activity's ActivityResult, ActivityResultCallback and ActivityResultLauncher (AARs). */
package androidx.activity.result

import android.content.Intent

/** The result code and data an activity finished with. */
class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString(): String = "ActivityResult{resultCode=$resultCode, data=$data}"
}

/** Receives the parsed result of a launch. */
fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

/** Starts the launch that a registered contract describes. */
abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
