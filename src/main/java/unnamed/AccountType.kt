package unnamed

/** The kind of entity an analytics event is recorded for: a mailbox, or a customer account. */
enum class AccountType {
    FlockAccount,
    TitanCustomer,
}
