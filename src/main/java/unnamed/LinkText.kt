package unnamed

/**
 * A link as the app lists it; [text] is what the link reads as (LinkTextMapper). (The file
 * unnamed/Link.kt holds a library's class of the same name and stays out of the build.)
 */
data class Link(val text: String)
