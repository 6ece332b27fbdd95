package to.go.bratanix.label

import kotlinx.serialization.Serializable
import unnamed.Label

/**
 * Serializable route to the "Delete label" screen.
 *
 * @property labelId The ID of the label being deleted
 * @property labelName The name of the label being deleted
 */
@Serializable
data class DeleteLabel(val labelId: Int, val labelName: String) {
    /**
     * Only the label's id and name are kept as this route's fields.
     */
    constructor(label: Label) : this(label.id, label.name)
}
