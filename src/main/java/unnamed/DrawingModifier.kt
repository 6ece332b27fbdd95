/*
 * Keeps a replaceable draw lambda and calls it with each s02 given to onItemSelected; setOnDraw
 * swaps the lambda, and onDismissed passes this to aa3.a.
 */
package unnamed

@Suppress("EXPERIMENTAL_API_USAGE")
class DrawingModifier constructor(onDraw: (s02) -> Unit) : androidx.compose.ui.d.c(), ThreadActionListener {

    private var onDraw: (s02) -> Unit

    init {
        this.onDraw = onDraw
    }

    override fun onItemSelected(drawScope: s02) {
        this.onDraw(drawScope)
    }

    override fun onDismissed() {
        aa3.a(this)
    }

    fun setOnDraw(onDraw: (s02) -> Unit) {
        this.onDraw = onDraw
    }
}
