package to.go.bratanix.label

import kotlinx.serialization.Serializable

/**
 * Serializable route to the "Create label" screen.
 *
 * @property initial Flag passed to the "Create label" screen.
 */
@Serializable
data class CreateLabel(val initial: Boolean)
