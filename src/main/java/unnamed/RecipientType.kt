package unnamed

/** The address field a recipient (or a contact group) was added to. */
enum class RecipientType {
    TO,
    CC,
    BCC,
}
