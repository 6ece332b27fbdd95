package unnamed

// Content Type 属性
fun HeadersProvider.setContentType(contentType: ContentType2) {
    // Stores the string form of contentType and replaces any earlier value under this key.
    headers[HeadersKeys.contentType] = "$contentType"
}
