/*
 * Interpolates the color, offset and rotation of two Metadata values separately by the same
 * fraction.
 */
package unnamed

internal fun lerp(
    start: Metadata,
    stop: Metadata,
    fraction: Float,
): Metadata =
    Metadata(
        color = lerpUnsafe(start.color, stop.color, fraction),
        offset = lerp(start.offset, stop.offset, fraction),
        rotation = lerpUnsafe(start.rotation, stop.rotation, fraction),
    )
