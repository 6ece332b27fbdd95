/*
 * Three phases, with ordinals 0, 1 and 2 in declaration order.
 */
package unnamed

internal enum class Phase2 {
    Initial,
    Main,
    Final;
}
