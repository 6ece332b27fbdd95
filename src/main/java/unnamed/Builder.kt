/*
 * Builder whose build step produces a MessageList.
 */
package unnamed

interface Builder : BaseBuilder {
    fun build(): MessageList
}
