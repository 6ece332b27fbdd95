package unnamed

import kotlin.time.Duration.Companion.seconds
import io.reactivex.Single

/*
 * Looks up partner details by e-mail address or by domain.
 */
class AccountLookupRepository(
	private val api: PartnerApi,
	private val defaultRetry: DefaultRetry
) {
	/**
	 * Retries through RetryHandler, waiting 4 seconds more before each retry.
	 * firstOrError keeps the first result, or errors if there is none.
	 */
	fun fetchByEmail(email: String): Single<UserPartnerDetails> {
		return api.fetchByEmail(email = email)
			.toObservable()
			.retryWhen(RetryHandler(Backoff.Linear(), timeout, MAX_RETRIES, defaultRetry.scheduler))
			.firstOrError()
	}

	fun fetchByDomain(domain: String): Single<UserPartnerDetails> {
		return api.fetchByDomain(domain = domain)
			.toObservable()
			.retryWhen(RetryHandler(Backoff.Linear(), timeout, MAX_RETRIES, defaultRetry.scheduler))
			.firstOrError()
	}

	companion object {
		/**
		 * Shared by both lookups.
		 */
		val timeout = 4.seconds

		/** Tries after the first, for a failure on the network or of the server. */
		const val MAX_RETRIES = 3
	}
}
