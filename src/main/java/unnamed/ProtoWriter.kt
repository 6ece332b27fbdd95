/*
 * Closeable sink that writes bytes, strings, doubles, longs or an explicit null, each tagged with
 * a field number.
 */
package unnamed

import java.io.Closeable

interface ProtoWriter : Closeable {
  fun writeBytes(
    fieldNumber: Int,
    value: ByteArray?,
  )

  fun writeNull(fieldNumber: Int)

  fun writeString(
    fieldNumber: Int,
    value: String?,
  )

  fun writeDouble(
    fieldNumber: Int,
    value: Double,
  )

  fun writeLong(
    fieldNumber: Int,
    value: Long,
  )
}
