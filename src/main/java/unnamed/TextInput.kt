package unnamed

/**
 * Contract between validatable text inputs and their containers/other classes
 */
interface TextInput {

    /**
     * The text of this input container.
     */
    var text: TextContent

    /**
     * Is this input container valid.
     * @return true if input is valid, false otherwise.
     */
    fun isValid(): Boolean
}
