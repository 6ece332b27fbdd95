/*
 * Returns a random string, eight characters long unless a length is given.
 */
package unnamed

internal fun randomString(length: Int = 8) = RandomStrings.random(length, true, true)
