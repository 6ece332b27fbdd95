/*
 * Reports an illegal header-name character at position, and the message shows that character's
 * code masked to its low byte.
 */
package unnamed

class IllegalHeaderCharException(val headerName: String, val position: Int) :
    IllegalArgumentException("Header name '$headerName' contains illegal character '${headerName[position]}' (code ${headerName[position].toInt() and 0xff})")
