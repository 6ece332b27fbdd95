/*
 * Keeps tracking state in a versioned key-value store scoped by prefix: a sync-complete flag, a
 * nudge-shown value and a last-activity cursor. The nudge value is read and written through an
 * ObservableValue that wraps a preference delegate, and getNudgeShownState returns that same
 * ObservableValue. Upgrading from store version 1 or earlier removes the cursor and sync keys.
 */
package unnamed

import android.content.Context
import kotlin.math.min
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TrackingStatusStore(context: Context, private val prefix: String) {
  private val store = TrackingReceiptsStore(context, prefix)
  private var cursorLimit: Long? = null
  private val nudgeShownState = ObservableValue<NudgeShown>(
    PreferenceDelegate<NudgeShown>(store, shownKey, NudgeShown::class, NudgeShown.NOT_SHOWN)
  )
  var isSyncComplete: Boolean by PreferenceDelegate(
    store, syncCompleteKey, Boolean::class, false
  )

  var lastActivityCursor: Long?
    get() {
      val value: Long = store.getLong(lastActivityCursorKey)

      // A stored 0 reads as null, which matches the setter removing the key for both null and 0.
      return if (value == 0L) null else value
    }
    set(value) {
      if (value == null || value == 0L) {
        store.remove(lastActivityCursorKey)
      } else {
        // The value is capped at cursorLimit when one is set. For example, a limit of 100 and a
        // value of 250 store 100.
        store.putLong(lastActivityCursorKey, min(value, cursorLimit ?: Long.MAX_VALUE))
      }
    }

  var isNudgeShown: NudgeShown by nudgeShownState

  fun getNudgeShownState(): ObservableValue<NudgeShown> = nudgeShownState

  fun updateNudgeStatus(shown: NudgeShown) {
    // This method never replaces a stored SHOWN, so later calls with any other value do nothing.
    if (isNudgeShown != NudgeShown.SHOWN) {
      isNudgeShown = shown
    }
  }

  companion object {
    private val shownKey = "is-nudge-shown-for-first-time"
    private val lastActivityCursorKey = "last-activity-fetched-cursor"
    private val syncCompleteKey = "tracking-info-fully-fetched"
  }

  class EnumPreferenceDelegate(
    private val store: KeyValueStore,
    private val key: String,
    private val defaultValue: Enum<*>,
  ) : ReadWriteProperty<Any, Any> {
    override operator fun getValue(thisRef: Any, prop: KProperty<*>): Any {
      val value = store.getString(key)

      // A missing string returns defaultValue. Otherwise the name is parsed as NudgeShown, and
      // enumValueOf throws on an unknown name.
      return value?.let { enumValueOf<NudgeShown>(it) } ?: defaultValue
    }

    override operator fun setValue(thisRef: Any, prop: KProperty<*>, value: Any) {
      store.putString(key, (value as Enum<*>).name)
    }
  }

  class TrackingReceiptsStore(context: Context, prefix: String) :
    KeyValueStore(
      context = context,
      prefix = prefix,
      namespace = "tracking-receipts-store",
      version = 2,
    ) {
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
      super.onUpgrade(oldVersion, newVersion)
      // Drop the values kept by version 1 of this store
      if (oldVersion <= 1) {
        remove("last-read-receipt-fetch-failed-key")

        remove("tracking-info-fully-fetched")
        remove("last-activity-fetched-cursor")
      }
    }
  }
}
