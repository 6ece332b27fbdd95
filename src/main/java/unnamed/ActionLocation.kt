package unnamed

/** Where on the screen an action on a thread was taken, as its analytics report it. */
enum class ActionLocation {
    TOP_QUICK_ACTION,
}
