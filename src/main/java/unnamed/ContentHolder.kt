/*
 * Holds an optional, reassignable three-argument content callback that starts as null.
 */
package unnamed

class ContentHolder<P> {
    var content: ((P, yn1, Int) -> Unit)? = null
}
