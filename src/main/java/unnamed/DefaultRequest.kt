/*
 * Registers an HTTP client plugin that, before each request is processed, runs the configured
 * block on a fresh builder and merges the result into the outgoing request. The builder starts
 * with the request's current headers. After the block runs, its URL fills gaps in the request URL,
 * its attributes are copied only for keys the request lacks, and its headers are added through
 * appendMissing.
 */
package unnamed

/**
 * Plugin that applies the defaults set up by [block] to every request.
 */
public class DefaultRequest private constructor(
    private val block: DefaultRequestBuilder.() -> Unit,
) {
    /**
     * [DefaultRequest] plugin builder.
     */
    public class DefaultRequestBuilder : HttpMessageBuilder {

        override val headers: HeadersBuilder = HeadersBuilder()

        /**
         * Builder for the default request [Url].
         */
        public val url: URLBuilder = URLBuilder()

        /**
         * Builder for tracking additional attributes for a [DefaultRequest].
         */
        public val attributes: Attributes = Attributes(concurrent = true)

        /**
         * Sets the default request URL string.
         */
        public fun url(urlString: String) {
            url.takeFrom(urlString)
        }
    }

    /**
     * Description of the Default Request plugin.
     */
    public companion object Plugin : HttpClientPlugin<DefaultRequestBuilder, DefaultRequest> {

        /**
         * Fills in what [builder] leaves out (protocol, host, port, path start, fragment and
         * parameters) from [url], unless [builder] already names a host.
         */
        private fun installHeaders(url: Url, builder: URLBuilder) {
            // An HTTP protocol on the request is replaced by the default URL's protocol, and this
            // happens even when the request names its own host.
            if (builder.protocol == URLProtocol.HTTP) {
                builder.protocol = url.protocol
            }

            if (builder.host.isNotEmpty()) return

            val resultUrl = URLBuilder(url)
            resultUrl.protocol = builder.protocol
            // Port 0 means the request set none, so the default URL's port is kept.
            if (builder.port != 0) {
                resultUrl.port = builder.port
            }
            resultUrl.encodedPathSegments = mergePath(resultUrl.encodedPathSegments, builder.encodedPathSegments)
            if (builder.encodedFragment.isNotEmpty()) {
                resultUrl.encodedFragment = builder.encodedFragment
            }

            // The request's parameters win per key, and a default key is added only when the
            // request has no values under it. For example, default a=1&b=2 with request b=3 gives
            // b=3 and a=1.
            val defaultParameters = ParametersBuilder()
            defaultParameters.appendAll(resultUrl.encodedParameters)
            resultUrl.encodedParameters = builder.encodedParameters
            for ((key, values) in defaultParameters.entries()) {
                if (!resultUrl.encodedParameters.contains(key)) {
                    resultUrl.encodedParameters.appendAll(key, values)
                }
            }
            builder.takeFrom(resultUrl)
        }

        /**
         * Resolves the request path against the base path the way a relative reference is
         * resolved. A leading empty segment, meaning the path starts with a slash, replaces the
         * base; otherwise the request path replaces the base's last segment. For example, base
         * [api, v1, ""] with [users] gives [api, v1, users], while base [api, v1] with [users]
         * gives [api, users].
         */
        private fun mergePath(basePath: List<String>, requestPath: List<String>): List<String> {
            if (requestPath.isEmpty()) return basePath
            if (basePath.isEmpty()) return requestPath

            if (requestPath.first().isEmpty()) {
                return requestPath
            }

            return buildList(basePath.size + requestPath.size - 1) {
                addAll(basePath.subList(0, basePath.size - 1))
                addAll(requestPath)
            }
        }

        override val key: AttributeKey<DefaultRequest> = AttributeKey("DefaultRequest")

        override fun prepare(block: DefaultRequestBuilder.() -> Unit): DefaultRequest =
            DefaultRequest(block)

        override fun install(plugin: DefaultRequest, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                val builder = DefaultRequestBuilder()
                builder.headers.appendAll(context.headers)
                plugin.block(builder)

                // The default URL is built in full before the request URL is changed, so the merge
                // reads fixed defaults.
                val requestUrl = builder.url.build()

                installHeaders(requestUrl, context.url)

                // Keys the request already holds keep their own value.
                builder.attributes.allKeys.forEach {
                    if (!context.attributes.contains(it)) {
                        @Suppress("UNCHECKED_CAST")
                        context.attributes.put(it as AttributeKey<Any>, builder.attributes.get(it))
                    }
                }

                context.headers.appendMissing(builder.headers.build())
            }
        }
    }
}
