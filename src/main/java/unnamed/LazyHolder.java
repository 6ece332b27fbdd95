package unnamed;

import java.io.IOException;

/** Holder of a sub-message that is lazy parsed when accessed. */
public class LazyHolder {
  // Message if previously parsed, else null
  public volatile ProtoMessage value;

  public ProtoBytes data;
  public ProtoExtensionRegistry serializer;

  public volatile boolean loaded;

  public void initialize(ProtoMessage defaultInstance) {
    // Lock-free fast path once a value exists. The check is repeated under the lock so the bytes
    // are parsed only once.
    if (value != null) {
      return;
    }
    synchronized (this) {
      if (value != null) {
        return;
      }
      try {
        if (data != null) {
          // If parsing fails, value stays null, so getOrInit returns null and a later call tries
          // parsing again.
          value = (ProtoMessage) defaultInstance.getParser().parseFrom(data, serializer);
        } else {
          value = defaultInstance;
        }
      } catch (IOException e) {
        // Ignore - it's value is empty.
      }
    }
  }

  public int size() {
    // After replace or a parse, the size comes from the message. Before that, it comes from the
    // stored bytes.
    if (loaded || value != null) {
      return value.getSerializedSize();
    } else {
      return data.size();
    }
  }

  /**
   * Get the message value, parsing it on first access.
   *
   * @param defaultInstance the instance whose parser reads the stored bytes
   * @return the message, or null if the bytes could not be parsed
   */
  public ProtoMessage getOrInit(ProtoMessage defaultInstance) {
    initialize(defaultInstance);
    return value;
  }

  public synchronized ProtoMessage replace(ProtoMessage newValue) {
    ProtoMessage oldValue = value;
    value = newValue;
    // The stored bytes are dropped so that size and later reads use the new message.
    data = null;
    loaded = true;
    return oldValue;
  }
}
