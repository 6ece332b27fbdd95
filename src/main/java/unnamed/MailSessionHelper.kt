/*
 * Reads account and session values out of a SessionStore and builds per-session helpers such as a
 * coroutine scope and a disposable container. Most getters return one store field, and each call
 * reads the store anew.
 */
package unnamed

import android.content.Context

import java.util.Locale

import to.go.melberio.AccountStore
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineName

class MailSessionHelper(
    val prefix: String,
    private val mailSessionStore: SessionStore?,
) {
    fun getUserId(store: SessionStore): Long = store.accountId

    fun getAccessToken(store: SessionStore): String = store.apiBaseUrl

    fun getRefreshToken(store: SessionStore): String = store.bllBaseUrl

    /**
     * A bundleId of zero counts as unset, so the account store's accountId is used instead; any
     * other value, such as 42, is returned as is.
     */
    fun getActiveAccountId(
        store: SessionStore,
        accountStore: AccountStore,
    ): Long = store.bundleId.takeIf { it != 0L } ?: accountStore.accountId

    fun createWebmailCache(): CompositeDisposable = CompositeDisposable()

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; work runs on the IO
     * dispatcher, and a prefix of mail names the scope mail_coroutine.
     */
    fun createCoroutineScope(): CoroutineScope =
        CoroutineScope(
            Dispatchers.IO + SupervisorJob() + CoroutineName("${prefix}_coroutine"),
        )

    fun hashEmail(email: String): String = EmailHash.hash(email)

    /**
     * Lowercasing uses the default locale, so the result can vary with the device language.
     */
    fun getLowerCaseEmail(store: SessionStore): String = store.email.lowercase(Locale.getDefault())

    fun getUpdatedAt(store: SessionStore): Long = store.maxFileSizeBytes

    fun getProvider(): MailProvider = MailProvider.Webmail

    fun getExpiryTime(store: SessionStore): Long = store.mailIdNumber

    fun getDisplayName(store: SessionStore): String = store.session

    /**
     * The store given to the constructor wins; only when it is null is a new one built, and then
     * afresh on every call.
     */
    fun getOrCreateStore(context: Context): SessionStore = mailSessionStore ?: SessionStore(context, prefix)

    fun getDeviceId(store: SessionStore): String? = store.mailBaseUrl
}
