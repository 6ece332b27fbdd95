package to.go.bratanix.label

import kotlinx.serialization.Serializable

/**
 * Serializable route to the Home screen.
 */
@Serializable
object HomeScreen
