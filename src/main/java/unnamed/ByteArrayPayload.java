/*
 * Carries a raw byte array that is read and written as one bytes field; writeTo ignores the
 * payload type and the initial-message flag.
 */
package unnamed;

public class ByteArrayPayload extends Payload {
  public byte[] data;

  @Override
  public void readFrom(PayloadReader iprot) {
      this.data = iprot.readBytes();
  }

  @Override
  public String asString() {
    return Payload.bytesToString(data);
  }

  @Override
  public void writeTo(PayloadWriter oprot, PayloadType payloadType, boolean initialMsg) {
    oprot.writeBytes(data);
  }
}
