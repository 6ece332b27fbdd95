package unnamed

/** Where an applied e-mail template came from, or its category, as analytics name it. */
enum class TemplateSource(val value: String) {
    USER("user"),
    LIBRARY("library");

    companion object {
        /** The source named [value] (case ignored), or null for a name it doesn't know. */
        fun fromValue(value: String): TemplateSource? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
