package to.go.dalvetec.service.delta

/**
 * What a sync delta does to its object. [value] is the text the server sends
 * (DeltaTransactionTypeAdapter); text the app doesn't know reads as UNKNOWN.
 */
enum class DeltaTransactionType(val value: String, val containsDataToApply: Boolean) {
    CREATE("create", true),
    MODIFY("modify", true),
    DELETE("delete", true),
    SYNC("sync", false),
    CUSTOM_ACTION("custom_action", false),
    READ_RECEIPT("read_receipt", false),
    UNKNOWN("unknown", false);

    companion object {
        fun fromValue(value: String?): DeltaTransactionType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN

        fun toValue(type: DeltaTransactionType?): String? = type?.value
    }
}
