// Stand-in for androidx.compose.ui.text.style (TextAlign, TextOverflow, TextDecoration, LineBreak), the members the app calls.
package androidx.compose.ui.text.style

@JvmInline
value class TextAlign internal constructor(internal val value: Int) {
    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Justify = TextAlign(4)
        val Start = TextAlign(5)
        val End = TextAlign(6)
    }
}

@JvmInline
value class TextOverflow internal constructor(internal val value: Int) {
    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
    }
}

class TextDecoration private constructor() {
    companion object {
        val Underline = TextDecoration()
    }
}

/** Line breaking strategy; a plain TextView breaks lines its own way, so this is only carried. */
class LineBreak private constructor(private val name: String) {
    override fun toString(): String = "LineBreak.$name"

    companion object {
        val Heading = LineBreak("Heading")
    }
}
