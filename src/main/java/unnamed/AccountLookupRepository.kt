package unnamed

import kotlin.time.Duration.Companion.seconds
import io.reactivex.Single

/*
 * Looks up partner details by e-mail address or by domain.
 */
class AccountLookupRepository(
	private val api: PartnerApi,
	private val defaultRetry: RetryPolicy
) {
	/**
	 * Retries through TimeoutRetry with the 4-second timeout and the policy's retry count.
	 * firstOrError keeps the first result, or errors if there is none.
	 */
	fun fetchByEmail(email: String): Single<UserPartnerDetails> {
		return api.fetchByEmail(email = email)
			.toObservable()
			.retryWhen(
				TimeoutRetry(
					strategy = RetryStrategy.Default,
					timeout = timeout,
					maxRetriesPerCall = defaultRetry.maxRetries(),
				)
			).applyDefaults().firstOrError()
	}

	fun fetchByDomain(domain: String): Single<UserPartnerDetails> {
		return api.fetchByDomain(domain = domain)
			.toObservable()
			.retryWhen(
				TimeoutRetry(
					strategy = RetryStrategy.Default,
					timeout = timeout,
					maxRetriesPerCall = defaultRetry.maxRetries(),
				)
			).applyDefaults().firstOrError()
	}

	companion object {
		/**
		 * Shared by both lookups.
		 */
		val timeout = 4.seconds
	}
}
