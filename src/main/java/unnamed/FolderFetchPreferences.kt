/*
 * Persists a should-fetch-folders flag, defaulting to true, in a key-value store named
 * folder-store at version 3. Reading or writing shouldFetchFolders goes through the preference
 * delegate, which reads and writes that store.
 */
package unnamed

import android.content.Context

class FolderFetchPreferences(
    private val context: Context
) {
    class FolderStore(context: Context) : KeyValueStore(
        context,
        null,
        "folder-store",
        3
    ) {
        /**
         * Any version upgrade wipes the store, so the flag falls back to its default of true.
         */
        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
            super.onUpgrade(oldVersion, newVersion)
            clear()
        }
    }

    val store: FolderStore = FolderStore(context)

    private val shouldFetchFoldersPref = PreferenceDelegate(
        store = store,
        key = "should-fetch-folders",
        type = Boolean::class,
        defaultValue = true
    )

    var shouldFetchFolders: Boolean by shouldFetchFoldersPref

    companion object
}
