package unnamed

/** Who may sign in at an address, as the cluster config lists it. */
enum class RequesterType {
    ACCOUNT,
    CUSTOMER,
}
