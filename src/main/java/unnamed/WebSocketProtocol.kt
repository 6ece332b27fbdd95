package unnamed

object WebSocketProtocol {
  /** Returns an error message if [code] is illegal, or null otherwise. */
  fun closeCodeError(code: Int): String? {
    return when {
      // For example, 999 and 5000 are rejected here. 1005 is rejected as reserved below, and 3000
      // is allowed.
      code !in 1000 until 5000 ->
        "Code must be in range [1000,5000): $code"

      code in 1004..1006 || code in 1015..2999 ->
        "Code $code is reserved and may not be used."

      else -> null
    }
  }

  /**
   * XORs every segment visited by `cursor` with the repeating bytes of `key`, in place.
   */
  fun unmask(
    cursor: Buffer.UnsafeCursor,
    key: ByteArray
  ) {
    // This keeps counting across segments, so the mask continues where the last segment stopped.
    // With a 4-byte key and a 3-byte first segment, the second segment starts at key[3].
    var sinkPosition = 0

    val maskSize = key.size
    do {
      val sinkBuffer = cursor.data
      var i = cursor.start

      val limit = cursor.end
      if (sinkBuffer == null) continue

      while (i < limit) {
        // key must not be empty, because the modulo divides by its size.
        sinkBuffer[i] = (sinkBuffer[i].toInt() xor key[sinkPosition % maskSize].toInt()).toByte()
        sinkPosition++
        i++
      }
    } while (cursor.next() != -1)
  }

  fun requireValidCloseCode(code: Int) {
    val message = closeCodeError(code)
    require(message == null) { message!! }
  }
}
