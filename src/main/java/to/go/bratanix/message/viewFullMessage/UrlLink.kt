package to.go.bratanix.message.viewFullMessage

/** A message body kept in a file, loaded into the web view from [url]. */
data class UrlLink(val url: String) : MessageBody
