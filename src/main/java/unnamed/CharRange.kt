/*
 * An inclusive character range stepping by one, whose ends double as Bounds min and max; every
 * empty range compares equal to every other.
 */
package unnamed

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1), Bounds<Char>
{

    override val min: Char
        get() = first

    override val max: Char
        get() = last

    companion object
    {

        // The start is above the end, so isEmpty is true.
        val EMPTY = CharRange('\u0001', '\u0000')
    }

    override fun equals(other: Any?): Boolean
    {
        return other is CharRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int
    {
        // Empty ranges share -1 to agree with equals; 'a'..'c' gives 31*97+99 = 3106.
        return if (isEmpty()) -1 else 31 * first.code + last.code
    }

    override fun isEmpty(): Boolean
    {
        return first > last
    }

    fun contains(value: Char): Boolean {
        return first <= value && value <= last
    }

    override fun toString(): String {
        return "$first..$last"
    }

}
