package unnamed

import android.content.Context

/**
 * [KeyValueStore] named "work-store" that clears its stored values when it is upgraded.
 */
internal class WorkStoreHelper(
    context: Context,
    prefix: String,
) : KeyValueStore(context, prefix, "work-store", 1) {

    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)
        // Stored work state is dropped on every upgrade, after the base handling runs.
        clear()
    }
}
