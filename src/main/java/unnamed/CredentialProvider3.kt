/*
 * Credential provider contract: onGetCredential takes a request with a cancellation signal and
 * reports a response or exception through the callback on the given executor, and
 * isAvailableOnDevice reports support.
 */
package unnamed

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor

interface CredentialProvider3 {

    fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal,
        executor: Executor, callback: ResultCallback<GetCredentialResponse, GetCredentialException>
    )

    fun isAvailableOnDevice(): Boolean

}
