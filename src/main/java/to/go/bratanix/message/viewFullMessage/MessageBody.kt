package to.go.bratanix.message.viewFullMessage

/** What the full message screen shows: the body's HTML itself (HtmlBody) or a file holding it (UrlLink). */
interface MessageBody
