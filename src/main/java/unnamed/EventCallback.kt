/*
 * Handles one payload, with a DeltaService passed in as context.
 */
package unnamed

import to.go.quanevio.calendar.response.Payload

internal fun interface EventCallback {
  fun handle(payload: Payload, context: DeltaService)
}
