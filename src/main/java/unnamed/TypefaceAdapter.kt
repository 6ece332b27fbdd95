/*
 * Wraps a jwb typeface in ba6 and returns it as an nb4.
 */
package unnamed

fun wrapTypeface(typeface: jwb): nb4 {
    return ba6(typeface)
}
