/*
 * Serializable enum of payload kinds, written and read in JSON by constant name.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.Serializable

@Serializable
enum class PayloadType {
    CAL_SYNC,
    CAL_EVENT_SYNC
}
