/*
 * Serializable immutable three-value tuple whose toString prints the values in parentheses,
 * separated by commas.
 */
package unnamed

import java.io.Serializable

public data class Triple<out A, out B, out C>(
    public val first: A,
    public val second: B,
    public val third: C
) : Serializable {
    override fun toString(): String = "($first, $second, $third)"
}
