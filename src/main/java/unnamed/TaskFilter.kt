package unnamed

data class TaskFilter(
    val task: ValueSpec<out RequestTask>,
    val stages: Set<ValueSpec<out UiState>>
) {
    /**
     * Overridden so the text reads Filter rather than the class name TaskFilter.
     */
    override fun toString(): String = "Filter(task=$task, stages=$stages)"
}
