package unnamed

import to.go.bratanix.message.viewFullMessage.MessageBody

/** A message body as a whole HTML page (MessageBodyFormatter), loaded into the web view as data. */
data class HtmlBody(val body: String) : MessageBody
