// Stand-in for androidx.compose.ui.text.AnnotatedString, its Builder, buildAnnotatedString and withStyle.
// Text shows span styles as Android spans (colour, bold, underline).
package androidx.compose.ui.text

/** Text with styled ranges and string annotations (tagged ranges). */
class AnnotatedString internal constructor(
    val text: String,
    val spanStyles: List<Range<SpanStyle>>,
    private val annotations: List<Range<String>>,
) : CharSequence {
    constructor(text: String) : this(text, emptyList(), emptyList())

    override val length: Int get() = text.length

    override fun get(index: Int): Char = text[index]

    /**
     * The slice is plain text without the span styles or annotations, unlike Compose, whose
     * subSequence returns an AnnotatedString that keeps the ranges inside it.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = text.subSequence(startIndex, endIndex)

    /** The annotations with [tag] whose range intersects [start]..[end]. */
    fun getStringAnnotations(tag: String, start: Int, end: Int): List<Range<String>> =
        annotations.filter { it.tag == tag && intersects(start, end, it.start, it.end) }

    override fun toString(): String = text

    override fun equals(other: Any?): Boolean =
        other is AnnotatedString && other.text == text && other.spanStyles == spanStyles && other.annotations == annotations

    override fun hashCode(): Int = text.hashCode() * 31 + spanStyles.hashCode()

    data class Range<T>(val item: T, val start: Int, val end: Int, val tag: String = "")

    class Builder : Appendable {
        private val text = StringBuilder()
        private val styles = mutableListOf<Range<SpanStyle>>()
        private val annotations = mutableListOf<Range<String>>()

        /** Open styles and annotations, closed by [pop]: an index into styles or annotations. */
        private val stack = mutableListOf<Pair<Boolean, Int>>()

        val length: Int get() = text.length

        constructor()

        /** A builder that starts with [text]. */
        constructor(text: String) {
            this.text.append(text)
        }

        fun append(text: String) {
            this.text.append(text)
        }

        override fun append(text: CharSequence?): Builder = apply { this.text.append(text) }

        override fun append(text: CharSequence?, start: Int, end: Int): Builder = apply { this.text.append(text, start, end) }

        override fun append(char: Char): Builder = apply { text.append(char) }

        fun addStyle(style: SpanStyle, start: Int, end: Int) {
            styles += Range(style, start, end)
        }

        fun addStringAnnotation(tag: String, annotation: String, start: Int, end: Int) {
            annotations += Range(annotation, start, end, tag)
        }

        fun pushStyle(style: SpanStyle): Int {
            styles += Range(style, text.length, -1)
            stack += true to styles.lastIndex
            return stack.lastIndex
        }

        fun pushStringAnnotation(tag: String, annotation: String): Int {
            annotations += Range(annotation, text.length, -1, tag)
            stack += false to annotations.lastIndex
            return stack.lastIndex
        }

        /** Closes the style or annotation opened last, at the current end of the text. */
        fun pop() {
            // With nothing open this throws an IndexOutOfBoundsException from removeAt, where
            // Compose checks first and throws IllegalStateException.
            val (isStyle, index) = stack.removeAt(stack.lastIndex)
            if (isStyle) styles[index] = styles[index].copy(end = text.length)
            else annotations[index] = annotations[index].copy(end = text.length)
        }

        fun toAnnotatedString(): AnnotatedString {
            val end = text.length
            return AnnotatedString(
                text.toString(),
                styles.map { if (it.end < 0) it.copy(end = end) else it },
                annotations.map { if (it.end < 0) it.copy(end = end) else it },
            )
        }
    }
}

private fun intersects(aStart: Int, aEnd: Int, bStart: Int, bEnd: Int): Boolean =
    maxOf(aStart, bStart) < minOf(aEnd, bEnd) || (aStart == aEnd && aStart in bStart until bEnd) ||
        (bStart == bEnd && bStart in aStart until aEnd)

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R {
    pushStyle(style)
    return try {
        block(this)
    } finally {
        // This closes only the entry opened last, so a push left open inside block keeps this
        // style open; Compose's withStyle pops back to the index its own push returned, which
        // closes both.
        pop()
    }
}
