package unnamed

/**
 * The outcome of checking an event request before it is sent (AddEventRequest, UpdateEventRequest).
 */
sealed class ValidationResult {
    object Valid : ValidationResult()

    /** The first check that failed. */
    data class Invalid(val error: EventValidationError) : ValidationResult()
}
