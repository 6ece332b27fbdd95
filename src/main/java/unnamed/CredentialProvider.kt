/*
 * Declares two ways to run a credential request: a callback form with a cancellation signal and
 * executor, and a suspending form. The factory always returns CredentialProvider2 for the given
 * context.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.CancellationSignal

import java.util.concurrent.Executor

@SuppressLint("ObsoleteSdkInt")
interface CredentialProvider {
    /**
     * Requests a credential for [request]; the outcome is delivered to [callback] on [executor].
     */
    fun executeGetCredentialAsync(
        context: Context,
        request: CredentialRequest,
        cancellationSignal: CancellationSignal,
        executor: Executor,
        callback: ResultCallback<CredentialResponse, CredentialException>
    )

    /**
     * Returns the response directly to the caller instead of through a callback.
     */
    suspend fun executeGetCredential(
        context: Context,
        request: CredentialRequest
    ): CredentialResponse

    companion object Factory {
        fun create(context: Context): CredentialProvider {
            return CredentialProvider2(context)
        }
    }
}
