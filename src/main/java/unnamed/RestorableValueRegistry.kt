/*
 * Holds saved values by key together with the providers registered to supply new ones.
 * consumeRestoredValue hands out restored values one per call for each key. consumeRestoredData
 * merges the remaining restored values with fresh values from every provider and rejects any value
 * the canBeSaved predicate refuses. Several providers may share a key, and their values are saved
 * together as one list in registration order.
 */
package unnamed

class RestorableValueRegistry(
  restored: Map<String, List<Any?>>?,
  private val canBeSaved: (value: Any) -> Boolean
) : StateRegistry {
  /**
   * Copied, so consuming values never changes the caller's map.
   */
  private val restored: MutableMap<String, List<Any?>> =
    if (restored != null) restored.toMutableMap() else mutableMapOf<String, List<Any?>>()

  private val providers: MutableMap<String, MutableList<() -> Any?>> =
    mutableMapOf<String, MutableList<() -> Any?>>()

  override fun canBeSaved(value: Any): Boolean {
    return canBeSaved.invoke(value)
  }

  override fun registerProvider(key: String, valueProvider: () -> Any?): StateRegistry.Entry {
    require(!key.isBlank()) { "Registered key is empty or blank" }
    val list = this.providers.getOrPut(key) { mutableListOf() }
    list.add(valueProvider)
    return object : StateRegistry.Entry {
      override fun unregister() {
        // The list goes back into the map only while it still has providers, so a key with none
        // left disappears.
        val list = this@RestorableValueRegistry.providers.remove(key)
        list?.remove(valueProvider)
        if (list != null && list.isNotEmpty())
          this@RestorableValueRegistry.providers[key] = list
      }
    }
  }

  override fun consumeRestoredData(): Map<String, List<Any?>> {
    val result = this.restored.toMutableMap()
    val providers = this.providers
    for (provider in providers) {
      val key = provider.key
      val value2 = provider.value
      // A single provider returning null adds nothing and leaves any restored list in place; for
      // example, restored a=[1] with a null provider still saves a=[1].
      if (value2.size == 1) {
        val value = value2[0].invoke()
        if (value != null) {
          if (!canBeSaved(value)) {
            // error throws IllegalStateException, so one value that cannot be saved aborts the
            // whole save.
            error(cannotBeSavedMessage(value))
          }
          result[key] = arrayListOf(value)
        }
      } else {
        // With several providers, nulls stay in the list, so positions match registration order.
        val value =
          value2
            .map {
              val providedValue = it.invoke()
              if (providedValue != null && !canBeSaved(providedValue)) {
                error(cannotBeSavedMessage(providedValue))
              }
              providedValue
            }
        result[key] = value
      }
    }
    return result
  }

  override fun consumeRestoredValue(key: String): Any? {
    val list = this.restored.remove(key)
    return if (list != null && list.isNotEmpty()) {
      if (list.size > 1) {
        // The remaining entries wait for later calls; for example, [x, y] returns x and keeps [y],
        // while an empty list is dropped and yields null.
        this.restored[key] = list.subList(1, list.size)
      }
      list[0]
    } else {
      null
    }
  }
}
