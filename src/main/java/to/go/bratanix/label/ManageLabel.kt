package to.go.bratanix.label

import kotlinx.serialization.Serializable

/**
 * Serializable route to the "Manage Label" screen.
 */
@Serializable
object ManageLabel
