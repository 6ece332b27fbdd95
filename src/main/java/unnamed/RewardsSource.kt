package unnamed

/** Where the user opened the referral rewards from; reported with the opening. */
enum class RewardsSource(val value: String) {
    HAMBURGER("hamburger"),
}
