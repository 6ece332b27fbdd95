package unnamed

/**
 * How much of an event the user may see: all of it, or only that its time is taken (the agenda then
 * shows "Busy" and no place).
 */
enum class EventVisibility {
    DEFAULT,
    FREEBUSY,
}
