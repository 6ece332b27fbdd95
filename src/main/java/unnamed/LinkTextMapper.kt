/*
 * Maps each Link to its text, for example inside a list map.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Link) -> String
object LinkTextMapper : Lambda<String>(1), Function1<Link, String> {
    override fun invoke(it: Link): String { return it.text }
}
