package unnamed

import java.net.Proxy

/**
 * 请求行构造器。
 *
 * 根据请求和代理类型生成合适的请求行。
 *
 * 线程安全性：此类是无状态的，所有方法都是线程安全的。
 * 它只依赖于方法参数，不维护任何内部可变状态。
 */
internal object RequestLineBuilder {

    /**
     * 构建请求行。
     *
     * 对于普通HTTP请求通过HTTP代理发送时，使用完整URL；
     * 对于其他情况，使用路径+查询参数。
     *
     * @param request HTTP请求
     * @param proxyType 代理类型
     * @return 格式化的请求行
     */
    fun buildRequestLine(request: HttpRequest, proxyType: Proxy.Type): String = buildString {
        append(request.method)
        append(' ')

        if (shouldUseAbsoluteUrl(request, proxyType)) {
            append(request.url)
        } else {
            append(formatPathWithQuery(request.url))
        }

        append(" HTTP/1.1")
    }

    /**
     * 判断是否应该使用绝对URL。
     *
     * 当请求非加密且通过HTTP代理发送时，使用绝对URL。
     *
     * @param request HTTP请求
     * @param proxyType 代理类型
     * @return 如果应该使用绝对URL则返回true，否则返回false
     */
    private fun shouldUseAbsoluteUrl(request: HttpRequest, proxyType: Proxy.Type): Boolean {
        return !request.isHttps && proxyType == Proxy.Type.HTTP
    }

    /**
     * 格式化路径和查询参数。
     *
     * @param url HTTP URL
     * @return 编码的路径和可选的查询参数
     */
    fun formatPathWithQuery(url: HttpUrl): String {
        val path = url.encodedPath
        val query = url.encodedQuery
        // With no query there is no trailing "?".
        return if (query != null) "$path?$query" else path
    }
}
