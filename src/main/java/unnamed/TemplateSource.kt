package unnamed

/** Where an e-mail template came from: the user made it, or it is one of the library's. */
enum class TemplateSource(val value: String) {
    USER_CREATED("user_created"),
    DEFAULT("default");

    companion object {
        /** The source named [value] (case ignored), or null for a name it doesn't know. */
        fun fromValue(value: String?): TemplateSource? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
