/*
 * Three anchor cases: unspecified, or relative to a parent or sibling Phase.
 */
package unnamed

internal sealed class Anchor {

    object Unspecified : Anchor()

    class RelativeToParent(val relativeTo: Phase) : Anchor()

    class RelativeToSibling(val relativeTo: Phase) : Anchor()
}
