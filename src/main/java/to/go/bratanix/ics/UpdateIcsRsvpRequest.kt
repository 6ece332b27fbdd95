/*
 * Serializable request that pairs an event uid with an RsvpRequest status value.
 */
package to.go.bratanix.ics

import kotlinx.serialization.Serializable

@Serializable
class UpdateIcsRsvpRequest(val uid: String, val status: RsvpRequest)
