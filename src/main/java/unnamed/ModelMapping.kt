package unnamed

/**
 * Copies the event field for field, with eventName going into event.
 */
internal fun EventResponse2.toBatchedEvent(): BatchedEvent {
  return BatchedEvent(
    product = this.product,
    event = this.eventName,
    eventTs = this.eventTs,
    attrs = this.attrs,
    hAttrs = this.hAttrs
  )
}
