/*
 * Internal interface that extends VectorizedSpec for VectorValue types and adds no members.
 */
package unnamed

internal interface Node<V : VectorValue> : VectorizedSpec<V>
