/*
 * Animation spec set by duration, delay and easing; equality and hash use all three, and vectorize
 * ignores the converter.
 */
package unnamed

class TweenSpec<T>(
    val durationMillis: Int = 300,
    val delay: Int = 0,
    val easing: Easing = Easings.defaultEasing()
) : AnimationSpec<T> {

    override fun equals(other: Any?): Boolean {
        return other is TweenSpec<*> &&
            other.durationMillis == durationMillis &&
            other.delay == delay &&
            other.easing == easing
    }

    override fun hashCode(): Int {
        // For 300 ms, easing hash h and delay 0 this gives (9300 + h) * 31.
        return (durationMillis * 31 + easing.hashCode()) * 31 + delay
    }

    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedTweenSpec<V> =
        VectorizedTweenSpec(durationMillis, delay, easing)
}
