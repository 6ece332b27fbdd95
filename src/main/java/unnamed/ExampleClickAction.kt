/*
 * Binds one example string to a callback and passes that string on when invoked.
 */
package unnamed

class ExampleClickAction(val onClick: (String) -> Unit, val example: String) : () -> Unit {

    override fun invoke() {
        onClick(example)
    }
}
