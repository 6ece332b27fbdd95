/*
 * View state compared by value for items and style, but by identity for onTextChanged, so two
 * states whose handlers are separate lambda instances are unequal even with the same code.
 */
package unnamed

/**
 * View state holding the list items, an optional [style] and an optional
 * [onTextChanged] handler.
 */
class ThreadListState {

    companion object

    lateinit var items : List<ThreadListItem>
    var style: Rect2? = null
    var onTextChanged: Function1<String, Unit>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadListState) return false
        if (items != other.items) return false
        if (style != other.style) return false
        return onTextChanged === other.onTextChanged
    }

    override fun hashCode(): Int {
        // Reading items before it is assigned throws, as for any unset lateinit property.
        var result = items.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + onTextChanged.hashCode()
        return result
    }
}
