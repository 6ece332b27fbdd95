package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import okhttp3.Response

/**
 * Reads the backend error out of each error response of the clients it is added to, and hands it,
 * with the status code, to every listener added here.
 */
class NetworkErrorInterceptor : ErrorInterceptor {
    private val errors = PublishSubject.create<Pair<Int, FMError>>().toSerialized()

    override fun onErrorResponse(response: Response) {
        // peekBody leaves the body for the caller that made the request.
        val error = parseFMError(response.peekBody(Long.MAX_VALUE).string()) ?: return
        errors.onNext(response.code to error)
    }

    fun addErrorListener(listener: (Int, FMError) -> Unit): Disposable =
        errors.subscribe { (statusCode, error) -> listener(statusCode, error) }
}
