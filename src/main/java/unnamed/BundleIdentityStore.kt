package unnamed

import android.content.Context

internal class BundleIdentityStore(context: Context, prefix: String) {
  companion object

  private val store = KeyValueStore(context, prefix, "bundle-store")
  /**
   * Delegated to store. Reads return the given defaults until a value is written.
   */
  var bundleId: Long by store.preference("bundle-id", 0L)
  var domain: String by store.preference("domain", "")
}
