/*
 * Identifies an inline image by file id and URL, with a cache key built from the file id and
 * either message ids or a umid.
 */
package unnamed

import androidx.annotation.VisibleForTesting

data class InlineImgRes(
  val fileId: String,
  val url: String,
  val cacheKey: String,
) {
  constructor(fileId: String, url: String, mid: String, mhid: String) :
    this(fileId, url, fromMids(mid, mhid, fileId))

  constructor(fileId: String, url: String, umid: Long) :
    this(fileId, url, fromUmid(umid, fileId))

  companion object {

    @VisibleForTesting
    fun fromUmid(umid: Long, fileId: String): String {
      return "$umid-$fileId"
    }

    @VisibleForTesting
    fun fromMids(mid: String, mhid: String, fileId: String): String {
      // For mid "m", mhid "h" and fileId "f", the key is "m-h-f".
      return "$mid-$mhid-$fileId"
    }
  }
}
