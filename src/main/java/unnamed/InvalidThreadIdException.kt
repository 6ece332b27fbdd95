package unnamed

/** A thread id the server can't have given (negative), refused before any request is made. */
class InvalidThreadIdException(val threadId: Long) : IllegalArgumentException("Invalid thread id: $threadId")
