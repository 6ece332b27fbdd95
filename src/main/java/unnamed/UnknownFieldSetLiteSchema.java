/*
 * Works on fde values and the zzb field of x5e messages: setting, reading and lazily replacing
 * that field, merging two fde values, and forwarding other calls to fde.
 */
package unnamed;

public final class UnknownFieldSetLiteSchema extends zce {
  @Override
  public final void g(Object message, Object value) {
    setFieldSet(message, (fde) value);
  }

  public static void setFieldSet(Object message, fde value) {
    ((x5e) message).zzb = value;
  }

  @Override
  public final void l(Object message) {
    ((x5e) message).zzb.m();
  }

  @Override
  public final int a(Object message) {
    return ((fde) message).a();
  }

  @Override
  public final int e(Object message) {
    return ((fde) message).i();
  }

  @Override
  public final Object k(Object message) {
    return ((x5e) message).zzb;
  }

  @Override
  public final Object b(Object message, Object otherMessage) {
    fde unknownFields = (fde) message;
    fde otherUnknownFields = (fde) otherMessage;
    // If the other equals fde.k(), the first is returned as is; if only the first does, fde.c
    // builds the result from both; otherwise the first merges the other through b.
    if (fde.k().equals(otherUnknownFields)) {
      return unknownFields;
    }
    if (fde.k().equals(unknownFields)) {
      return fde.c(unknownFields, otherUnknownFields);
    }
    return unknownFields.b(otherUnknownFields);
  }

  @Override
  public final void d(Object message, jfe writer) throws l4e.a {
    ((fde) message).h(writer);
  }

  /**
   * The tag is fieldNumber << 3 with low bits 2, so field 5 gives 42; f below uses low bits 0,
   * giving 40.
   */
  @Override
  public final void c(Object message, int fieldNumber, n2e value) {
    ((fde) message).e(fieldNumber << 3 | 2, value);
  }

  @Override
  public final void f(Object message, int fieldNumber, long value) {
    ((fde) message).e(fieldNumber << 3, value);
  }

  @Override
  public final void h(Object message, jfe reader) throws l4e.a {
    ((fde) message).j(reader);
  }

  @Override
  public final void j(Object message, Object value) {
    setFieldSet(message, (fde) value);
  }

  @Override
  public final Object i(Object message) {
    fde unknownFields = ((x5e) message).zzb;
    // This is an identity test: only the fde.k() instance itself is swapped for a fresh fde.l()
    // stored on the message.
    if (unknownFields == fde.k()) {
      unknownFields = fde.l();
      setFieldSet(message, unknownFields);
    }
    return unknownFields;
  }
}
