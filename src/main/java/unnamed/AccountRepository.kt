/*
 * Thin pass-through to AccountApi: each call wraps its arguments in a request object and returns
 * the API's Rx result without caching anything.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class AccountRepository(private val api: AccountApi) {
    fun fetchByEmail(email: String): Single<AccountInfo> {
        return api.fetchByEmail(email)
    }

    fun addAlternateEmail(accountId: Long, alternateEmail: String): Completable {
        return api.addAlternateEmail(AlternateEmailConfig(accountId, alternateEmail))
    }

    /**
     * The list is passed on as given, so empty lists are not filtered here.
     */
    fun clearFlags(unsetFlags: List<String>): Completable {
        return api.clearFlags(AccountConfig(unsetFlags))
    }

    fun setAccountFlags(flags: List<String>): Completable = api.setFlags(AccountFlagsConfig(flags))
}
