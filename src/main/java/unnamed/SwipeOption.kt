package unnamed

/** What swiping a row of the mail list does; [value] is how the swipe settings store it. */
enum class SwipeOption(val value: String) {
    MARK_READ_UNREAD("mark_read_unread"),
    MOVE_TO_FOLDER("move_to_folder"),
    PIN("pin"),
    ARCHIVE("archive"),
    DELETE("delete"),
    NONE("none");

    companion object {
        fun fromValue(value: String?): SwipeOption? = entries.firstOrNull { it.value == value }
    }
}

/** Which way a row is swiped. */
enum class SwipeDirection {
    LEFT,
    RIGHT,
}
