/*
 * Consumer that accepts a Unit value and does nothing with it.
 */
package to.go.bratanix

object UnitIgnoringConsumer : (Unit) -> Unit {
    override fun invoke(p1: Unit) {}
}
