package unnamed

class ValueHandlerRegistry {
    val handlers = mutableMapOf<Int, ThreadListState>()

    /**
     * Routes a value to the onTextChanged callback stored under id, and gives null when either the
     * entry or the callback is absent.
     */
    fun dispatchValue(id: Int, value: String): Unit? = handlers[id]?.onTextChanged?.invoke(value)
}
