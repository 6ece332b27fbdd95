/*
 * A duration spec that carries its length as milliseconds.
 */
package unnamed

class DurationMillis(
    val millis: Long
) : DurationSpec
