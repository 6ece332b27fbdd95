package unnamed

/**
 * The title row of the home screen's drawer (MainScreenBinding): its [title], and the separator
 * under it, which shows while the row is expanded and selected.
 */
class MainScreenViewModel(
    val title: String?,
    private val expanded: Boolean = false,
    private val selected: Boolean = false,
) {
    fun isExpanded(): Boolean = expanded

    fun isSelected(): Boolean = selected
}
