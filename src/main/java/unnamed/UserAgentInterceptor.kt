/*
 * Adds an X-User-Agent header to every outgoing OkHttp request, built from semicolon-joined
 * key=value pairs for client, product type, OS, OS version, app version, locale and device model.
 */
package unnamed

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

object UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("X-User-Agent", buildUserAgent())
            .build()
        return chain.proceed(request)
    }

    fun buildUserAgent(): String =
        listOf(
            "client" to "android",
            "tp" to AppBuildConfig.getProduct().typeName
                .lowercase(Locale.ROOT),
            "os" to "Android",
            "os-version" to AppBuildConfig.osVersion(),
            "app-version" to AppBuildConfig.appVersion(),
            "locale" to Locale.getDefault().toLanguageTag(),
            "device-model" to AppBuildConfig.deviceInfo,
        ).joinToString(separator = ";") { (first, second) ->
            "$first=$second"
        }
}
