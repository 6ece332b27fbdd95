package unnamed

import android.content.Context

class BundleIdentityStore(context: Context, prefix: String) {
  companion object

  private val store = KeyValueStore(context, prefix, "bundle-store")
  /**
   * Delegated to store. Reads return the given defaults until a value is written.
   */
  var bundleId: Long by store.preference("bundle-id", 0L)
  var domain: String by store.preference("domain", "")

  /** Raised each time the bundle's stored data is replaced. */
  var bundleVersion: Long by store.preference("bundle-version", 0L)

  /** The key the bundle's stores are kept under. */
  val bundleKey: String = prefix
}
