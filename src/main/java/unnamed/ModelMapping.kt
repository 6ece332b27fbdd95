/*
 * Converts an analytics event to a batched event, dropping attributes whose value is null and
 * starting hAttrs empty.
 */
package unnamed

internal fun AnalyticsEvent.toBatchedEvent(): BatchedEvent {
  return BatchedEvent(
    product = this.type,
    eventName = this.eventName,
    eventTs = this.eventTs,
    attrs = buildMap { attributes.forEach { (key, value) -> if (value != null) put(key, value) } },
    hAttrs = LinkedHashMap()
  )
}
