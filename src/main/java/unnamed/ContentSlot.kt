/*
 * Mutable pair of a content state and a composable content lambda, both initially null.
 */
package unnamed

class ContentSlot {
    var state: ContentState? = null
    var content: ((String, Composer, Int) -> Unit)? = null
}
