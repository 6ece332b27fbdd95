package unnamed

/** What the user did with Play's flexible update prompt. */
enum class FlexibleUpdateAction {
    Update,
    Cancel,
}
