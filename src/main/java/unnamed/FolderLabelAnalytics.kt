package unnamed

/** The names analytics events give the shown folder or label (FolderLabelService.currentState). */
fun FolderLabelState.analyticsFolderName(): String? = (this as? FolderState)?.folder?.name

fun FolderLabelState.analyticsLabelName(): String? = (this as? LabelState)?.label?.analyticsName()

/** A folder or label shown as a whole has no category (priority / other) chosen. */
fun FolderLabelState.analyticsCategoryName(): String? = null

fun Label.analyticsName(): String = name
