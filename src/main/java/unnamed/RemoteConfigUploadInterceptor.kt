/*
 * Reroutes oversized request bodies. For a path listed in remote config whose body exceeds the
 * configured limit, the body is uploaded to a URL obtained from ContentApi. The request then goes
 * on with an empty JSON body and an X-S3-Req-Key header. All other requests pass through
 * unchanged, and the fetch and upload block the calling thread.
 */
package unnamed

import java.io.IOException
import to.go.velrelia.RemoteConfigManager
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import dagger.Lazy

class RemoteConfigUploadInterceptor(
    private val remoteConfigManagerProvider: Lazy<RemoteConfigManager>,
    private val getS3LinkAPIProvider: Lazy<ContentApi>,
    private val uploadRequestBodyUrls: Lazy<BodyUploadApi>,
) : Interceptor {
    companion object {
        /**
         * Replaces each uploaded body, while the request keeps its original method.
         */
        private val EMPTY_BODY: RequestBody =
            "".toRequestBody("application/json".toMediaType())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val original: Request = chain.request()
            // Requests without a body skip every check.
            val body: RequestBody = original.body ?: return chain.proceed(original)
            val path: String = original.url.encodedPath
            if (!matchesPath(path)) {
                return chain.proceed(original)
            }
            val remoteConfigManager: RemoteConfigManager = remoteConfigManagerProvider.get()

            // A body of unknown length reports -1, which stays under any non-negative limit, so it
            // is sent as is.
            val contentLength: Long = body.contentLength()
            // With a limit of 1000, a 1500-byte body is uploaded and a 1000-byte body is not.
            val shouldUseS3: Boolean = contentLength > remoteConfigManager.uploadBodySizeLimit()
            if (!shouldUseS3) {
                return chain.proceed(original)
            }
            val key: String = uploadAndGetKey(
                requestBody = body,
                contentLength = contentLength
            )
            return proceedWithS3Key(
                chain = chain,
                original = original,
                s3Key = key
            )
        } catch (e: Exception) {
            // Any other exception, including one from the blocking Rx calls, is wrapped so callers
            // see only IOException.
            if (e is IOException) throw e
            throw IOException(e)
        }
    }

    private fun uploadAndGetKey(
        requestBody: RequestBody,
        contentLength: Long,
    ): String {
        // The upload has to come after this call, because both the URL and the key come from its
        // response.
        val s3LinkResponse = fetchS3Link(contentLength = contentLength)
        uploadBody(
            url = s3LinkResponse.uploadUrl,
            requestBody = requestBody
        )
        return s3LinkResponse.key
    }

    private fun fetchS3Link(contentLength: Long): ContentResponse {
        return getS3LinkAPIProvider.get()
            .fetchContent(contentLength = contentLength)
            .blockingGet()
    }

    private fun uploadBody(
        url: String,
        requestBody: RequestBody,
    ) {
        uploadRequestBodyUrls.get().upload(url, requestBody).blockingAwait()
    }

    private fun proceedWithS3Key(
        chain: Interceptor.Chain,
        original: Request,
        s3Key: String,
    ) = chain.proceed(
        original.newBuilder()
            .method(original.method, EMPTY_BODY)
            .addHeader("X-S3-Req-Key", s3Key)
            .build(),
    )

    /**
     * Paths match only when whole and case-sensitive, and a null path list matches nothing.
     */
    private fun matchesPath(path: String): Boolean =
        remoteConfigManagerProvider.get().uploadRequestBodyUrls?.paths
            ?.any { reqPath -> path.equals(reqPath, false) } ?: false
}
