/*
 * Packs a float width and height into one Long, with width in the high half and height in the low
 * half, and halves them for center.
 */
package unnamed

public fun Size(width: Float, height: Float): Size {
    val widthBits = width.toRawBits().toLong()
    val heightBits = height.toRawBits().toLong()
    // Masking keeps height's sign extension out of the width half.
    return Size((heightBits and 0xFFFFFFFFL) or (widthBits shl 32))
}

public fun Size.center(): Offset {
    // The unspecified size packs NaN into both components
    if (packedValue == 0x7FC000007FC00000L) Preconditions.fail("Size is unspecified")
    return Offset(
        Float.fromBits((packedValue shr 32).toInt()) / 2f,
        Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) / 2f
    )
}

public fun Size.toRect(): Rect {
    return Rect(Offset.Zero, this)
}
