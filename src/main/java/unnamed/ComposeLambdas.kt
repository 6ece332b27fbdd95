/*
 * Keeps one two-argument function built by bm1.c from a numeric key, a false flag and the
 * WrapperComposable instance. Invoking it with a composer and an int runs content.
 */
package unnamed

object ComposeLambdas {
    /**
     * The same key is passed to qq1.S inside content.
     */
    val wrapperLambda: Function2<yn1, Int, Unit> = bm1.c(
        -1759434350,
        false,
        WrapperComposable.INSTANCE
    )

    internal class WrapperComposable : bz5<Unit>(2), Function2<yn1, Int, Unit> {
        fun content(composer: yn1, int: Int) {
            // The group has no content of its own; only the trace events run when it is not skipped.
            if ((int and 3 != 2 || !composer.s())) {
                // The trace calls run only when qq1.J() is true, and S receives the incoming int.
                if (qq1.J()) {
                    qq1.S(
                        -1759434350,
                        int,
                        -1,
                        "androidx.compose.ui.platform.ComposableSingletons\$Wrapper_androidKt.lambda-1.<anonymous> (Wrapper.android.kt:120)"
                    )
                }
                if (qq1.J()) {
                    qq1.R()
                    return
                }
                return
            }
            // Reached only when the int's low two bits equal 2 and composer.s() is true. For
            // example, 6 and 3 is 2.
            composer.z()
        }

        override fun invoke(p1: yn1, p2: Int) {
            content(p1, p2)
        }

        companion object {
            val INSTANCE = WrapperComposable()
        }
    }
}
