package unnamed

/**
 * Bounds of this layout inside its parent, or a box of its own size when it has no parent.
 */
internal fun LayoutCoordinates.getParentBounds(): Rect =
    T()?.localBoundingBoxOf(this) ?: Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())

/**
 * Find [LayoutCoordinates] bounds relative to the root element in the layout tree.
 */
internal fun LayoutCoordinates.getBounds(): Rect = findRootElement().localBoundingBoxOf(this)

/**
 * Gets the bounds relative to the root, clipped to the root's size and mapped through the root coordinates.
 */
internal fun LayoutCoordinates.getTransformedBounds(): Rect {
    val roundedRootCoordinates = this.findRootElement()

    val rootWidth = roundedRootCoordinates.size.width.toFloat()
    val rootHeight = roundedRootCoordinates.size.height.toFloat()
    val size = getBounds()

    var left = size.left
    var right = size.right
    var top = size.top
    var bottom = size.bottom

    // Each edge is clamped into the root's size, so a partly off-screen layout keeps only its
    // visible part.
    if (left < 0f) left = 0f
    if (left > rootWidth) left = rootWidth
    if (right < 0f) right = 0f
    if (right > rootWidth) right = rootWidth
    if (top < 0f) top = 0f
    if (top > rootHeight) top = rootHeight
    if (bottom < 0f) bottom = 0f
    if (bottom > rootHeight) bottom = rootHeight

    // Clipped bounds without width or height.
    if (left == right || top == bottom) {
        return Rect.Zero
    }

    // All four corners are mapped and their min and max taken, so the result encloses every mapped
    // corner.
    val topLeft = roundedRootCoordinates.z(Offset(left, top))
    val topRight = roundedRootCoordinates.z(Offset(right, top))
    val bottomRight = roundedRootCoordinates.z(Offset(right, bottom))
    val bottomLeft = roundedRootCoordinates.z(Offset(left, bottom))

    val newLeft = minOf(topLeft.x, minOf(topRight.x, minOf(bottomLeft.x, bottomRight.x)))
    val newRight = maxOf(topLeft.x, maxOf(topRight.x, maxOf(bottomLeft.x, bottomRight.x)))
    val newTop = minOf(topLeft.y, minOf(topRight.y, minOf(bottomLeft.y, bottomRight.y)))
    val newBottom = maxOf(topLeft.y, maxOf(topRight.y, maxOf(bottomLeft.y, bottomRight.y)))

    return Rect(newLeft, newTop, newRight, newBottom)
}

/**
 * Find root [LayoutCoordinates] in the layout tree.
 */
internal fun LayoutCoordinates.findRootElement(): LayoutCoordinates {
    var tmpElement: LayoutCoordinates = this
    var parentCoordinates: LayoutCoordinates? = this.T()
    // Follow T until it returns null. The last non-null element is taken as the root.
    while (parentCoordinates != null) {
        tmpElement = parentCoordinates
        parentCoordinates = tmpElement.T()
    }

    // When that root is a bo7, keep following o2 until null and use the last element instead.
    val roundedRootCoordinates = if (tmpElement is bo7) {
        var tmpRoundedElement: bo7 = tmpElement
        var nextRoundedElement = tmpRoundedElement.o2()

        while (nextRoundedElement != null) {
            tmpRoundedElement = nextRoundedElement
            nextRoundedElement = tmpRoundedElement.o2()
        }
        tmpRoundedElement
    } else {
        tmpElement
    }

    return roundedRootCoordinates
}

/**
 * Origin of this layout mapped with f0.
 */
internal val LayoutCoordinates.minLength: Offset get() = f0(Offset.Zero)

/**
 * Origin of this layout mapped with z.
 */
internal val LayoutCoordinates.length: Offset get() = z(Offset.Zero)
