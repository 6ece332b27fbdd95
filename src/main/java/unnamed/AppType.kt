package unnamed

/** The apps a bundle can hold (BundleInfo.apps). */
enum class AppType {
    Mail,
    Site,
    Calendar,
}
