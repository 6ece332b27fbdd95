/*
 * The two styles a shape can use: filled, or outlined only.
 */
package unnamed

enum class FillStyle { Filled, Outlined }
