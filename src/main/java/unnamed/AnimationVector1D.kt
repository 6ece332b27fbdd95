/*
 * Holds one float as a one-component vector: index 0 reads and writes value, every other index
 * reads as 0 and ignores writes, and reset and newVector both give a zero value.
 */
package unnamed

class AnimationVector1D public constructor(initVal: Float) : AnimationVector() {
    var value: Float = initVal
        internal set
    override val size: Int = 1

    override fun get(index: Int): Float {
        return if (index == 0) {
            value
        } else {
            0.0f
        }
    }

    override fun reset() {
        value = 0.0f
    }

    override fun set(index: Int, value: Float) {
        if (index == 0) {
            this.value = value
        }
    }

    /**
     * Equality uses the float == comparison, so a NaN value never equals another vector.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnimationVector1D && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "AnimationVector1D: value = $value"
    }

    override fun newVector(): AnimationVector1D {
        return AnimationVector1D(0f)
    }
}
