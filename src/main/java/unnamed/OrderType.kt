package unnamed

/** The kinds of order in a bundle, by the names BundleDaoImpl stores. */
enum class OrderType {
    MailSuite,
    NeoDomain,
    Site,
    Unknown,
}
