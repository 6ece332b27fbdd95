/*
 * Serializable flat label update payload that converts to and from Label, with the color kept in
 * LabelProps.
 */
package to.go.bratanix.label

import kotlinx.serialization.Serializable
import unnamed.Label
import unnamed.LabelProps

@Serializable
data class UpdateLabel(
    val labelId: Int,
    val labelName: String,
    val state: Int,
    val color: String,
) {
    /**
     * Throws NullPointerException when the label's props carry no color.
     */
    constructor(label: Label) : this(label.id, label.name, label.state, label.props.color!!)

    companion object {
        fun UpdateLabel.toLabel(): Label = Label(labelId, labelName, state, LabelProps(color))
    }
}
