package unnamed

/** Where a tab was opened from, as the site tab's analytics name it. */
enum class BottomNav(val source: String) {
    BOTTOM_NAV("bottom_nav"),
}
