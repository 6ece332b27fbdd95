/*
 * Splits a query string on '&' into name-value pairs and adds them to a MessageList builder.
 * parseQuery checks the start index and calls parseParameters. That function scans the string once
 * and notes the first '=' in each segment. It passes each segment to parsePair, which trims
 * whitespace and can decode both sides.
 */
package unnamed

fun parsePair(builder: MessageList.Builder,
                      query: String,
                      startIndex: Int,
                      equalIndex: Int,
                      endIndex: Int,
                      decode: Boolean) {
    // A segment with no '=' becomes a name with an empty value list, so "a&b=1" gives "a" with no
    // values.
    if (equalIndex == -1) {
        val nameStart: Int = findTrimStart(startIndex, endIndex, query)
        val nameEnd: Int = findTrimEnd(nameStart, endIndex, query)

        if (nameEnd > nameStart) {
            val name = if (decode) decodeComponent(query, nameStart, nameEnd, false) else query.substring(nameStart, nameEnd)

            builder.addAll(name, emptyList())
        }
        return
    }

    val nameStart: Int = findTrimStart(startIndex, equalIndex, query)
    val nameEnd: Int = findTrimEnd(nameStart, equalIndex, query)

    // A pair whose name is empty or blank, such as "=x", is dropped, while an empty value is kept.
    if (nameEnd > nameStart) {
        val name = if (decode) decodeComponent(query, nameStart, nameEnd, false) else query.substring(nameStart, nameEnd)
        val valueStart: Int = findTrimStart(equalIndex + 1, endIndex, query)
        val valueEnd: Int = findTrimEnd(valueStart, endIndex, query)
        val value = if (decode) decodeComponent(query, valueStart, valueEnd, true) else query.substring(valueStart, valueEnd)

        builder.add(name, value)
    }
}

fun parseParameters(builder: MessageList.Builder,
                            query: String,
                            startIndex: Int,
                            limit: Int,
                            decode: Boolean) {
    val length = query.length
    var nameStartIndex = startIndex
    var valueStartIndex = -1
    var count = 0

    var cursor = startIndex
    while (cursor < length) {
        // count includes '&'-ended segments that parsePair drops. When it reaches limit, the rest
        // of the string is ignored, and a limit of 0 parses nothing.
        if (count == limit) break

        val next = query[cursor]

        if (next == '&') {
            parsePair(builder, query, nameStartIndex, valueStartIndex, cursor, decode)
            count++

            nameStartIndex = cursor + 1
            valueStartIndex = -1
        } else if (next == '=') {
            // Only the first '=' splits the pair, so "a=b=c" gives name "a" and value "b=c".
            if (valueStartIndex == -1) {
                valueStartIndex = cursor
            }
        }
        cursor++
    }

    if (count == limit) return

    // The last pair has no trailing '&'
    parsePair(builder, query, nameStartIndex, valueStartIndex, length, decode)
}


fun parseQuery(query: String,
               startIndex: Int = 0,
               limit: Int = 1000,
               decode: Boolean = true): MessageList {

    // An empty query has lastIndex -1, so it returns an empty list, just as a start past the end
    // does.
    if (startIndex > query.lastIndex) return MessageList.empty()

    val builder = createBuffer()
    parseParameters(builder, query, startIndex, limit, decode)
    return builder.build()
}


fun findTrimEnd(start: Int, end: Int, text: CharSequence): Int {
    var newEnd = end
    // end never moves below start, so the result stays between start and end.
    while(newEnd > start && isWhitespace(text[newEnd - 1])) newEnd--
    return newEnd
}


fun findTrimStart(start: Int, end: Int, query: CharSequence): Int {
    var s = start
    while(s < end && isWhitespace(query[s])) s++
    return s
}
