package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor

/**
 * Passes credential requests on to the provider found for the given context, and reports an error
 * to the callback when no provider dependency is present.
 */
@SuppressLint("ObsoleteSdkInt")
internal class CredentialProvider2(
    private val context: Context
) : ob2 {

    override fun a(
        context: Context,
        request: GetCredentialRequest,
        signal: CancellationSignal?,
        executor: Executor,
        callback: ResultCallback<GetCredentialResponse, GetCredentialException>) {
        // Looks up the provider on every call, using the context passed in rather than the stored
        // one.
        val provider = ProviderRegistry(context).findProvider()
        if (provider != null) {
            provider.onGetCredential(context, request, signal, executor, callback)
        } else {
            // A missing provider is reported through the callback, not thrown, so async callers
            // always hear back.
            callback.onError(
                NoProviderException("getCredentialAsync no provider dependencies found " +
                    "- please ensure the desired provider dependencies are added"))
        }
    }

    override suspend fun b(
        context: Context,
        request: GetCredentialRequest
    ): GetCredentialResponse {
        // Passes this instance on, so the suspend path goes through the same lookup as a.
        return CredentialCoroutines.getCredential(this, context, request)
    }

    companion object
}
