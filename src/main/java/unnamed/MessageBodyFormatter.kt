package unnamed

/**
 * Makes a whole page of a message body's HTML for a web view of its own: UTF-8, scaled to the
 * screen's width, images no wider than the page.
 */
object MessageBodyFormatter {
    fun format(body: String): String =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>" +
            "</head><body>$body</body></html>"
}
