package unnamed

/**
 * A typed exception.
 */
abstract class TypedException : Exception {

    /**
     * Exception type.
     */
    open val type: String

    /**
     * The error message.
     */
    val errorMessage: CharSequence?

    /**
     * Creates new instance.
     */
    constructor(type: String, errorMessage: CharSequence?) : super(errorMessage?.toString()) {
        // super gets the String form of the message, while errorMessage keeps the original
        // CharSequence.
        this.type = type
        this.errorMessage = errorMessage
    }

}
