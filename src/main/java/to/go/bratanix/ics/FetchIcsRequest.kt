/*
 * Serializable request that carries an event uid together with a timestamp string.
 */
package to.go.bratanix.ics

import kotlinx.serialization.Serializable

@Serializable
data class FetchIcsRequest(val uid: String, val dateTimestamp: String)
