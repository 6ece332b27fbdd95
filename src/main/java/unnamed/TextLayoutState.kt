package unnamed

/**
 * Offsets passed to the methods below index into text, and word boundary and handle position come
 * back as a Long instead of a pair.
 */
internal interface TextLayoutState {
    val text: AnnotatedString
    /**
     * layout is nullable, so code using it must handle null before reading positions.
     */
    val layout: LayoutCoordinates?
    val selection: Selection?
    val size: Long

    /**
     * The text length
     */
    val length: Int

    /**
     * Apply text style to the layout
     *
     * @param textStyle the text style to apply
     */
    fun setTextStyle(textStyle: TextStyle)

    /**
     * Get the word boundary at the given offset
     *
     * @param offset the offset to check
     * @return the word boundary
     */
    fun getWordBoundary(offset: Int): Long

    /**
     * Get the cursor rect at the given offset
     *
     * @param offset the offset to check
     * @return the cursor rect
     */
    fun getCursorRect(offset: Int): Rect

    /**
     * Get the line left position at the given offset
     *
     * @param offset the offset to check
     * @return the line left position
     */
    fun getLineLeft(offset: Int): Float

    /**
     * Get the line right position at the given offset
     *
     * @param offset the offset to check
     * @return the line right position
     */
    fun getLineRight(offset: Int): Float

    /**
     * Get the line vertical center position at the given offset
     *
     * @param offset the offset to check
     * @return the line center position
     */
    fun getVerticalPosition(offset: Int): Float

    /**
     * Get the position for a handle at the given text selection.
     *
     * @param selection The text selection
     * @param isStartHandle Whether this is the start handle or end handle
     * @return The position of the handle
     */
    fun getHandlePosition(selection: Selection, isStartHandle: Boolean): Long
}
