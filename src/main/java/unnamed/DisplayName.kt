package unnamed

/**
 * How a calendar's owner is shown: the name part of the owner's address ("alice" for
 * alice@example.test), or the whole text when it is no address.
 */
data class DisplayName(val name: String) {
    companion object {
        fun from(owner: String): DisplayName = DisplayName(owner.substringBefore('@'))
    }
}
