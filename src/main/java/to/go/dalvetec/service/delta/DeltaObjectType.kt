package to.go.dalvetec.service.delta

/**
 * The kind of object a sync delta is about; each has its processor (DeltaDispatcher). [value] is
 * the text the server sends (DeltaObjectTypeAdapter); text the app doesn't know reads as UNKNOWN.
 */
enum class DeltaObjectType(val value: String) {
    FOLDER("folder"),
    THREAD("thread"),
    EMAIL("email"),
    CONTACT("contact"),
    LABEL("label"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): DeltaObjectType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN

        fun toValue(type: DeltaObjectType?): String? = type?.value
    }
}
