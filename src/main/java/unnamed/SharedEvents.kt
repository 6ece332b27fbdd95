/*
 * Holds one shared EventStream of MessageEvent, built once as a BufferedEventStream and reachable
 * through a static getter from Java.
 */
package unnamed

object SharedEvents {
  @JvmStatic
  val events: EventStream<MessageEvent> = BufferedEventStream()
}
