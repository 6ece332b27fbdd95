/*
 * Mutable holder whose BlockScope receiver lambda can be replaced at any time.
 */
package unnamed

class BlockHolder(var block: (BlockScope.() -> Unit))
