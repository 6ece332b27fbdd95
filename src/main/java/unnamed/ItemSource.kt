/*
 * Marker interface that extends cx2 and adds no members.
 */
package unnamed

interface ItemSource : cx2
