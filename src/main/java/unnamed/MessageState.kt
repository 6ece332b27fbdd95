package unnamed

/**
 * A message's state flags as one value (Message.state); MessageConverters reads and writes it as
 * the plain integer.
 */
data class MessageState(val state: Int) {
    companion object {
        @JvmStatic
        fun fromState(state: Int): MessageState = MessageState(state)
    }
}
