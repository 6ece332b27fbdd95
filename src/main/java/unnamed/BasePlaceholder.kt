package unnamed

/** What PlaceholderBinding is built on; the first commit gives it no members. */
open class BasePlaceholder
