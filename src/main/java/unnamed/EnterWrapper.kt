/*
 * Holds an optional o05 value as a dh5 implementation.
 */
package unnamed

class EnterWrapper(
    val enter: o05?,
) : dh5
