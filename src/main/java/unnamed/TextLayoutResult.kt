/*
 * Wraps a finished multi-paragraph text layout with its input and packed size. Almost every
 * position, line and bounds query is forwarded straight to multiParagraph. Baselines and
 * placeholder rectangles are copied out of multiParagraph once in init, so they stay fixed for the
 * life of the object. equals and hashCode use the same six values. a() builds a copy with a new
 * input or size that reuses the same multiParagraph instead of laying out again.
 */
package unnamed

public class TextLayoutResult(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: Long /* IntSize */
) {
    val firstBaseline: Float

    val lastBaseline: Float

    val placeholderRects: List<Rect2>

    public fun c(offset: Int): Rect {
        return multiParagraph.c(offset)
    }

    public fun d(offset: Int): Rect2 {
        return multiParagraph.d(offset)
    }

    public fun e(offset: Int): Rect2 {
        return multiParagraph.e(offset)
    }

    /**
     * Returns false at the first differing value, in the order input, paragraphs, size, then
     * baselines, and only then compares placeholderRects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TextLayoutResult) {
            return false
        }

        if (this.layoutInput != other.layoutInput) {
            return false
        }

        if (this.multiParagraph != other.multiParagraph) {
            return false
        }

        if (!IntSize.e(this.size, other.size)) {
            return false
        }

        if (this.firstBaseline == other.firstBaseline && this.lastBaseline == other.lastBaseline) {
            return this.placeholderRects == other.placeholderRects
        }

        return false
    }

    /**
     * True if multiParagraph.f() holds, or if IntSize.f of size is below multiParagraph.h(); i()
     * combines this result with g().
     */
    fun f(): Boolean {
        return this.multiParagraph.f() || IntSize.f(this.size) < this.multiParagraph.h()
    }

    fun g(): Boolean {
        return IntSize.g(this.size) < this.multiParagraph.A()
    }

    public fun C(offset: Int): Long {
        return this.multiParagraph.B(offset)
    }

    /**
     * Either check alone is enough, e.g. g() true with f() false still gives true.
     */
    fun i(): Boolean {
        return this.g() || this.f()
    }

    public fun j(offset: Int, usePrimaryDirection: Boolean): Float {
        return this.multiParagraph.i(offset, usePrimaryDirection)
    }

    /**
     * Folds the same six values as equals using multiplier 31, e.g. an input hash of 1 and a
     * paragraph hash of 2 give 1*31+2 = 33 before the size is added. Floats enter through their
     * raw bits.
     */
    override fun hashCode(): Int {
        return (
            (
                (
                    (
                        (this.layoutInput.hashCode() * 31 + this.multiParagraph.hashCode()) * 31 +
                            IntSize.h(this.size)
                        ) *
                        31 +
                        this.firstBaseline.toBits()
                    ) *
                    31 +
                    this.lastBaseline.toBits()
                ) *
                31 +
                this.placeholderRects.hashCode()
            )
    }

    public fun m(lineIndex: Int): Float {
        return this.multiParagraph.l(lineIndex)
    }

    public fun n(): Int {
        return this.multiParagraph.m()
    }

    public fun o(lineIndex: Int, visibleEnd: Boolean = false): Int {
        return this.multiParagraph.n(lineIndex, visibleEnd)
    }

    public fun q(offset: Int): Int {
        return this.multiParagraph.o(offset)
    }

    public fun r(vertical: Float): Int {
        return this.multiParagraph.p(vertical)
    }

    public fun s(lineIndex: Int): Float {
        return this.multiParagraph.q(lineIndex)
    }

    public fun t(lineIndex: Int): Float {
        return this.multiParagraph.r(lineIndex)
    }

    public fun u(lineIndex: Int): Int {
        return this.multiParagraph.s(lineIndex)
    }

    public fun v(lineIndex: Int): Float {
        return this.multiParagraph.t(lineIndex)
    }

    public fun x(position: Long): Int {
        return this.multiParagraph.u(position)
    }

    public fun y(offset: Int): Rect {
        return this.multiParagraph.v(offset)
    }

    public fun z(start: Int, end: Int): Path2 {
        return this.multiParagraph.x(start, end)
    }

    override fun toString(): String {
        return "TextLayoutResult(layoutInput=" +
            this.layoutInput + ", " +
            "multiParagraph=" + this.multiParagraph + ", " +
            "size=" + IntSize.i(this.size) + ", " +
            "firstBaseline=" + this.firstBaseline + ", " +
            "lastBaseline=" + this.lastBaseline + ", " +
            "placeholderRects=" + this.placeholderRects + ')'
    }

    /**
     * Both parameters default to the current values, so a() with no arguments gives a result with
     * the same input, size and shared multiParagraph.
     */
    public fun a(layoutInput: TextLayoutInput = this.layoutInput, size: Long /* IntSize */ = this.size): TextLayoutResult {
        return TextLayoutResult(layoutInput, this.multiParagraph, size)
    }

    /**
     * Runs after the constructor properties are set, so multiParagraph is available here. The
     * three vals have no initializer and must be assigned in this block.
     */
    init {
        this.firstBaseline = this.multiParagraph.g()
        this.lastBaseline = this.multiParagraph.k()
        this.placeholderRects = this.multiParagraph.y()
    }
}
