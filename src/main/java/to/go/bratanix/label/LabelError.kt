package to.go.bratanix.label

/** Why a label could not be created or changed, as the label screens show it. */
enum class LabelError(val eventValue: String) {
    NoLabelNameError("no_label_name"),
    LabelMaxCharacterLimitReached("max_character_limit"),
    LabelAlreadyExists("label_already_exists"),
    NoInternetConnection("no_internet"),
    ClientLabelCountExceeded("label_count_exceeded");

    companion object {
        /** The value analytics events carry for [error]; null when there is none. */
        fun toEventValue(error: LabelError?): String? = error?.eventValue
    }
}
