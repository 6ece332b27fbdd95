/*
 * Declares a single function that accepts composable content typed as (Composer, Int).
 */
package unnamed

import androidx.compose.runtime.Composer

interface ContentSetter {
    fun setContent(content: (Composer, Int) -> Unit)
}
