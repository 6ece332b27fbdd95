/*
 * Wraps the auth API calls as Rx streams. login and fetchSession retry failures through
 * RetryHandler with a fixed one-second backoff and a limit of 3. validate2FA passes a single
 * attempt through unchanged.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LabelRepository(
    private val api: AuthApi,
    private val defaultRetry: DefaultRetry,
) {

    fun login(loginRequest: LoginRequest): Observable<MailSessionInfoResponse> {
        // This runs on the background scheduler and hands RetryHandler a limit of 3, a one-second
        // delay and the configured retry scheduler.
        val observable = api.login(loginRequest)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .retryWhen(
                RetryHandler(
                    Backoff.Fixed,
                    retryDelay,
                    3,
                    defaultRetry.scheduler
                )
            )

        return observable
    }

    /**
     * Has no subscribeOn, so the request runs on the subscriber's scheduler. firstOrError turns
     * the retried stream back into a Single that errors if nothing is emitted.
     */
    fun fetchSession(request: SessionRequest, token: String): Single<MailSessionInfoResponse> {
        val observable = api.fetchSession(request, token)
            .toObservable()
            .retryWhen(
                RetryHandler(
                    Backoff.Fixed,
                    retryDelay,
                    3,
                    defaultRetry.scheduler
                )
            )
        return observable.firstOrError()
    }

    /**
     * Has no retry, so a failure reaches the subscriber at once.
     */
    fun validate2FA(validate2FARequest: Validate2FARequest, session: String): Observable<Validate2FAResponse> {
        return api.validate2FA(validate2FARequest, session)
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    private companion object {
        /**
         * A shared one-second delay used by both retrying calls.
         */
        val retryDelay: Duration = 1.toDuration(DurationUnit.SECONDS)
    }
}
