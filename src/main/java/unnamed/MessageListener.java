package unnamed;

/** An interface for receiving messages. */
public interface MessageListener {
  /**
   * The first argument names the sender of the message.
   */
  void onMessage(String from, ChannelMessage message);
}
