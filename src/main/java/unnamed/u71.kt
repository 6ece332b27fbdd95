/*
 * Exposes four static helpers that forward each call unchanged to v71 or w71, adding no logic of
 * their own.
 */
package unnamed

public class u71 : w71() {
    public companion object {
        @JvmStatic
        public fun a(i: Int): Int = v71.a(i)

        @JvmStatic
        public fun c(c: Char): Boolean = v71.c(c)

        @JvmStatic
        public fun e(c: Char): Boolean = w71.e(c)

        @JvmStatic
        public fun f(c: Char): String = w71.f(c)
    }
}
