/*
 * Collects items through ListBuilderBase and wraps its contents in a MessageListImpl.
 */
package unnamed

public class MessageListBuilder(size: Int): ListBuilderBase(true, size), Builder {
    public override fun build(): MessageList = MessageListImpl(contents())
}
