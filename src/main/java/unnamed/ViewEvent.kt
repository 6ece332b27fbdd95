package unnamed

/** Something a screen shows once and then clears, such as the options of a long-pressed link. */
interface ViewEvent
