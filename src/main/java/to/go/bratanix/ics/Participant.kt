/*
 * Serializable record that pairs a participant's email with their response string.
 */
package to.go.bratanix.ics

import kotlinx.serialization.Serializable

@Serializable
class Participant(val email: String, val response: String)
