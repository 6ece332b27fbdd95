package unnamed

/**
 * The kind of request a queued task makes; [shortForm] names it inside the task's request id
 * (RequestIdGenerator), and UNKNOWN gets a random id.
 */
enum class TaskType(val shortForm: String) {
    BATCH("bt"),
    CREATE_DRAFT("cd"),
    UPSERT_DRAFT("ud"),
    SEND("sd"),
    SCHEDULE_SEND("ss"),
    SCHEDULE_CANCEL("sc"),
    SCHEDULE_DELETE("sx"),
    UNKNOWN("un")
}
