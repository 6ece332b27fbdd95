package unnamed

/**
 * A null field in the patch keeps the current value. A patch with a null behaviorInInbox returns
 * an equal copy.
 */
fun LabelProperties.applyLabelPropertiesPatch(labelpropertiesPatch: LabelPropertiesPatch): LabelProperties = copy(
    behaviorInInbox = labelpropertiesPatch.behaviorInInbox ?: behaviorInInbox
)

/** A change to a label's properties: each non-null field replaces the current one. */
data class LabelPropertiesPatch(val behaviorInInbox: String? = null)
