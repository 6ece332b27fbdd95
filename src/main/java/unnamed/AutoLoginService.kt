package unnamed

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Signs in without a password, with a token from a sign-in link or the install referrer: the
 * address's region opens the session the token stands for (AuthApi.fetchSession). LoginActivity
 * stores it as it stores a password sign-in.
 */
class AutoLoginService(private val regionComponentRepository: RegionComponentRepository) {
    private val inProgress = AtomicBoolean(false)

    fun login(payload: AutoLoginPayload, sourceHook: String): Single<AutoLoginResult> =
        regionComponentRepository.fetchRegionComponents(payload.email)
            .flatMap { region ->
                region.labelRepository.fetchSession(SessionRequest(payload.email), payload.token)
                    .map { AutoLoginResult(payload.email, it, region) }
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { inProgress.set(true) }
            .doFinally { inProgress.set(false) }

    /** A sign-in with a token is running. */
    fun isInProgress(): Boolean = inProgress.get()

    /** Done with the install referrer: a later screen may try again. */
    fun release() {
        inProgress.set(false)
    }
}
