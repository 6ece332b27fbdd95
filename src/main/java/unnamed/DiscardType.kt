package unnamed

/** Why a draft was discarded: by the user, or on closing the composer with nothing written. */
enum class DiscardType {
    MANUAL,
    EMPTY_DRAFT,
}
