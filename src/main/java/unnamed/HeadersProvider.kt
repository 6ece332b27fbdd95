/*
 * Lets an implementer supply optional header values, or null when none.
 */
package unnamed

interface HeadersProvider {
    val headers: HeaderValues?
}
