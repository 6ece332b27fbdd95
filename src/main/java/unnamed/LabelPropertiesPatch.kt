package unnamed

/**
 * A null field in the patch keeps the current value. A patch with a null behaviorInInbox returns
 * an equal copy.
 */
fun LabelProperties.applyLabelPropertiesPatch(labelpropertiesPatch: LabelPropertiesPatch): LabelProperties = copy(
    behaviorInInbox = labelpropertiesPatch.behaviorInInbox ?: behaviorInInbox
)
