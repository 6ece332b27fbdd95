package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import io.reactivex.Observable

class LabelRepository(
    private val api: AuthApi,
    private val defaultRetry: RetryConfig,
) {

    fun login(loginRequest: LoginRequest): Observable<MailSessionInfoResponse> {
        // This runs on the background scheduler and hands RetryHandler a limit of 3, a one-second
        // delay and the configured backoff policy.
        val observable = api.login(loginRequest)
            .subscribeOn(WorkSchedulers.background())
            .toObservable()
            .retryWhen(
                RetryHandler(
                    RetryOrigin.Category.DEFAULT,
                    retryDelay,
                    3,
                    defaultRetry.backoffPolicy
                )
            )

        return observable
    }

    fun fetchSession(request: SessionRequest, token: String): AsyncResult<MailSessionInfoResponse> {
        // Unlike login, there is no subscribeOn, so the call runs on the subscriber's scheduler.
        val observable = api.fetchSession(request, token)
            .toObservable()
            .retryWhen(
                RetryHandler(
                    RetryOrigin.Category.DEFAULT,
                    retryDelay,
                    3,
                    defaultRetry.backoffPolicy
                )
            )
        return AsyncResults.from(observable)
    }

    fun validate2FA(validate2FARequest: Validate2FARequest, session: String): Observable<Validate2FAResponse> {
        // This is not retried, so the first error reaches the caller.
        return api.validate2FA(validate2FARequest, session)
            .subscribeOn(WorkSchedulers.background())
            .toObservable()
    }

    private companion object {
        /**
         * This delay is shared by both retrying calls.
         */
        val retryDelay: Duration = 1.toDuration(DurationUnit.SECONDS)
    }
}
