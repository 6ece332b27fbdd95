/*
 * Adds every configured query parameter to the URL of each outgoing OkHttp request, then passes
 * the request on. `addQueryParameter` appends rather than replaces, so a same-named parameter
 * already in the URL is kept as well.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class QueryParamInterceptor(private val queryParamsMap: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val originalHttpUrl = original.url
        val url = originalHttpUrl
                .newBuilder()
                .apply {
                    for ((key, value) in queryParamsMap.entries) {
                        addQueryParameter(key, value)
                    }
                }
                .build()
        return chain.proceed(original.newBuilder().url(url)
                .build())
    }
}
