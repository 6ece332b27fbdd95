/*
 * A single-method interface that decides whether a given o12 content type matches.
 */
package unnamed

fun interface ContentTypeMatcher {
    fun contains(contentType: o12): Boolean
}
