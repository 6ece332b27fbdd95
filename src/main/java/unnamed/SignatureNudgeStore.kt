/*
 * Persists the signature nudge's last-shown time and shown count in a namespaced KeyValueStore
 * under the caller's prefix.
 */
package unnamed

import android.content.Context

class SignatureNudgeStore(context: Context, prefix: String) {

    private val store = KeyValueStore(
        context = context,
        prefix = prefix,
        namespace = "signature-nudge-store",
    )

    companion object

    var nudgeLastShown: Long by PreferenceDelegate(store, "nudge-last-shown", Long::class, null)

    var noOfNudgesShown: Int by PreferenceDelegate(store, "no-of-nudges-shown", Int::class, null)

}
