/*
 * A context is a set of elements looked up by key, and a single Element is itself a one-entry
 * context. plus folds each element of the right-hand context into the left one through
 * ContextCombiner, so on a key clash the right side wins. The combiner drops any existing entry
 * with the same key before adding the new one. It keeps the element found under CoroutineJob.Key
 * as the outermost, last entry.
 */
package unnamed

public interface CoroutineContext {

    public operator fun <E : Element> get(key: Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    public operator fun plus(context: CoroutineContext): CoroutineContext =
        @Suppress("INACCESSIBLE_TYPE")
        if (context === EmptyCoroutineContext) this else context.fold(this@CoroutineContext, ContextCombiner)

    public fun minusKey(key: Key<*>): CoroutineContext

    public interface Key<E : Element>

    public interface Element : CoroutineContext {
        /**
         * A lone element folds by applying the operation once to itself.
         */
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
            return operation(initial, this)
        }

        /**
         * A lone element answers only for its own key, casting itself to the requested type.
         */
        override operator fun <E : Element> get(key: Key<E>): E? {
            @Suppress("UNCHECKED_CAST")
            return if (this.key == key) this as E else null
        }

        /**
         * Removing its own key leaves EmptyCoroutineContext, and any other key leaves the element
         * untouched.
         */
        override fun minusKey(key: Key<*>): CoroutineContext {

            if (this.key == key) return EmptyCoroutineContext
            return this
        }

        public val key: Key<*>
    }

    // Adds the element to the accumulated context, moving any interceptor to the end.
    public object ContextCombiner : (CoroutineContext, Element) -> CoroutineContext {
        override operator fun invoke(acc: CoroutineContext, element: Element): CoroutineContext {
            var newContext:CoroutineContext = element
            val left = acc.minusKey(element.key)

            // If the new element replaced the only entry, the result is just the new element.
            if (left === EmptyCoroutineContext) return newContext

            val interceptor = left[CoroutineJob.Key]

            if (interceptor == null) {
                newContext = CombinedContext(left, element)
            } else {
                // Example: acc = A + J with J under CoroutineJob.Key, adding B gives
                // Combined(Combined(A, B), J), so J stays last.
                val left = left.minusKey(CoroutineJob.Key)
                if (left === EmptyCoroutineContext) {
                    newContext = CombinedContext(element, interceptor)
                } else {
                    newContext = CombinedContext(CombinedContext(left, element), interceptor)
                }
            }
            return newContext
        }
    }
}
