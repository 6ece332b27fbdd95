/*
 * Holds one nullable page token and prints it as a bracketed, multi-line block.
 */
package unnamed

data class PageToken(

  val pageToken: String?

) {
  override fun toString(): String {
    return """
  |GetPageToken [
  |  pageToken: $pageToken
  |]
  """.trimMargin()
  }
}
