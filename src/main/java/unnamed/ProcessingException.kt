package unnamed

/**
 * Carries no message or cause, so only its type tells callers what failed.
 */
class ProcessingException : Exception()
