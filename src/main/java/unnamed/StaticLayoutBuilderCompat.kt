/*
 * Makes StaticLayout.Builder's setter for line spacing from fallback fonts callable as a
 * Java-static method.
 */
package unnamed

import android.text.StaticLayout

object StaticLayoutBuilderCompat {
        @JvmStatic
        fun setLineSpacingFromFallbacks(builder: StaticLayout.Builder, useLineSpacingFromFallbacks: Boolean) {
            builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks)
        }
}
