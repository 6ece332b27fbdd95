package unnamed

/** Whether the bar over the thread list (filters, pinned threads, selection) slides in or out. */
enum class ThreadsUtilityUIState {
    VISIBLE_ANIMATION,
    GONE_ANIMATION
}
