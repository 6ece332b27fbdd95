/*
 * Keeps one account's details in a key-value store, one key per field. Each property reads and
 * writes its key through PreferenceDelegate, with a default used when the key is absent, so the
 * class keeps no copy of the values itself. saveAccountInfo copies an AccountInfo into those keys
 * and stamps the store version. toAccountInfo builds an AccountInfo back from them.
 * isStoreVersionOutdated tells whether the last save used the current version.
 */
package to.go.melberio

import android.content.Context
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import unnamed.AccountInfo
import unnamed.GsonProvider
import unnamed.KeyValueStore
import unnamed.ObservableValue
import unnamed.PreferenceDelegate
import unnamed.Quota

/**
 * Default for the id and timestamp fields, so a store that was never saved reads -1 there rather
 * than a real id.
 */
private const val noValue = -1L

class AccountStore(context: Context, prefix: String) {
    /**
     * Backing store named "account-store" at version 12, the same number as ACCOUNT_STORE_VERSION;
     * on an upgrade it runs the base handling first and then migrate().
     */
    class AccountDatabase(context: Context, prefix: String) : KeyValueStore(context, prefix, "account-store", 12) {
        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
            super.onUpgrade(oldVersion, newVersion)
            migrate()
        }
    }

    private val database = AccountDatabase(context, prefix)
    var email by PreferenceDelegate<String?>(database, "email-key", null)
    /**
     * The name key is wrapped in ObservableValue, and name delegates to that wrapper, so every
     * read and write of name goes through it rather than straight to PreferenceDelegate.
     */
    val nameObservable = ObservableValue(PreferenceDelegate<String>(database, "name", null))
    var name by nameObservable
    var accountId by PreferenceDelegate<Long>(database, "account-id-key", noValue)
    var domainId by PreferenceDelegate<Long>(database, "domain-id-key", noValue)
    var bundleId by PreferenceDelegate<Long>(database, "bundle-id-key", noValue)
    var domainCreatedOn by PreferenceDelegate<Long>(database, "domain-created-on-key", noValue)
    var accountCreatedOn by PreferenceDelegate<Long>(database, "account-created-on-key", noValue)
    var mailService by PreferenceDelegate<String?>(database, "mail-service", null)
    var limitInMB by PreferenceDelegate<Long>(database, "limit-in-mb", null)
    var usedInMB by PreferenceDelegate<Long>(database, "used-in-mb", null)
    var alternateEmail by PreferenceDelegate<String?>(database, "alternate-email", null)
    var alternateEmailSetByUser by PreferenceDelegate<Boolean>(database, "alternate-email-set-by-user", null)
    var isAdmin by PreferenceDelegate<Boolean>(database, "is-admin", null)

    private var storeVersion by PreferenceDelegate<Int>(database, "store-version", 0)
    /**
     * True when the stamp differs from ACCOUNT_STORE_VERSION; a store that was never saved has
     * stamp 0, and 0 != 12 gives true.
     */
    val isStoreVersionOutdated: Boolean
        get() = ACCOUNT_STORE_VERSION != storeVersion

    var domainExpiryDate by PreferenceDelegate<String?>(database, "domain-expiry-date", null)
    var domainStatus by PreferenceDelegate<String?>(database, "domain-status", null)
    var domainAutoRenew by PreferenceDelegate<Boolean>(database, "domain-auto-renew", null)

    var neoOffering by PreferenceDelegate<String?>(database, "neo-offering", null)
    var renewUrl by PreferenceDelegate<String?>(database, "renew-url", null)
    val avatarUrlObservable = ObservableValue(PreferenceDelegate<String>(database, "profile-picture-url", null))
    var avatarUrl by avatarUrlObservable
    var isHive by PreferenceDelegate<Boolean>(database, "is-hive", null)
    /** Whether the account's site is made together with the app's (AccountSyncManager.setCoSiteFlag). */
    var isCoSite by PreferenceDelegate<Boolean>(database, "is-co-site", null)
    /** Whether the account may have a site (AccountInfo.sitesEnabled), which the site tab asks of the stored info. */
    var sitesEnabled by PreferenceDelegate<Boolean>(database, "sites-enabled", null)

    // Stored as a JSON string; falls back to an empty list when nothing is stored.
    var flags: List<String> by object : ReadWriteProperty<Any, List<String>> {
        override fun getValue(thisRef: Any, property: KProperty<*>): List<String> {
            val json = database.getString("flags") ?: return emptyList()
            // The TypeToken subclass keeps the List<String> element type, which a plain class
            // literal loses to erasure, so Gson can build a typed list from the JSON.
            val value: List<String> = GsonProvider.gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
            return value
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<String>) {
            database.put("flags", GsonProvider.gson.toJson(value))
        }
    }

    /**
     * Copies each field except avatarUrl and isCoSite, which keep whatever was stored before;
     * several nullable inputs are stored as "" instead of null. Each assignment writes to the
     * store at once, so there is no separate commit step.
     */
    fun saveAccountInfo(accountInfo: AccountInfo) {
        email = accountInfo.email
        accountId = accountInfo.accountId
        domainId = accountInfo.domainId
        // Throws if bundleId is null; by then email, accountId and domainId are already written,
        // and storeVersion is left unstamped.
        bundleId = accountInfo.bundleId!!
        domainCreatedOn = accountInfo.domainCreatedOn
        accountCreatedOn = accountInfo.accountCreatedOn
        mailService = accountInfo.mailService
        limitInMB = accountInfo.quota.limitInMB
        usedInMB = accountInfo.quota.usedInMB
        alternateEmail = accountInfo.alternateEmail ?: ""
        alternateEmailSetByUser = accountInfo.alternateEmailSetByUser
        isAdmin = accountInfo.isAdmin
        // Once this line has run, isStoreVersionOutdated turns false.
        storeVersion = ACCOUNT_STORE_VERSION
        domainExpiryDate = accountInfo.domainExpiryDate ?: ""
        domainAutoRenew = accountInfo.domainAutoRenew
        domainStatus = accountInfo.domainStatus.name
        neoOffering = accountInfo.neoOffering?.name ?: ""
        renewUrl = accountInfo.renewUrl ?: ""
        name = accountInfo.name ?: ""
        isHive = accountInfo.isHive
        flags = accountInfo.flags
        sitesEnabled = accountInfo.sitesEnabled
    }

    fun toAccountInfo(): AccountInfo? {
        // Copied to a local because a delegated property cannot be smart-cast; the local lets
        // email be passed as non-null after the checks below.
        val email = email
        return when (email) {
            // A missing or empty email means no account was saved, so no AccountInfo is built.
            null, "" -> null
            else -> AccountInfo(
                    email = email,
                    accountId = accountId,
                    domainId = domainId,
                    bundleId = bundleId,
                    domainCreatedOn = domainCreatedOn,
                    accountCreatedOn = accountCreatedOn,
                    mailService = mailService.orEmpty(),
                    quota = Quota(
                            usedInMB = usedInMB,
                            limitInMB = limitInMB
                    ),
                    alternateEmail = alternateEmail,
                    alternateEmailSetByUser = alternateEmailSetByUser,
                    isAdmin = isAdmin,
                    avatarUrl = avatarUrl,
                    domainExpiryDate = domainExpiryDate,
                    domainStatus = DomainStatus.Companion.fromString(domainStatus),
                    domainAutoRenew = domainAutoRenew,
                    neoOffering = NeoOffering.Companion.fromString(neoOffering),
                    renewUrl = renewUrl,
                    name = name,
                    isHive = isHive,
                    sitesEnabled = sitesEnabled,
                    flags = flags
            )
        }
    }

    /**
     * Marks the address as the user's own; a later saveAccountInfo overwrites both values from the
     * given AccountInfo.
     */
    fun setAlternateEmailByUser(alternateEmail: String) {
        this.alternateEmail = alternateEmail
        alternateEmailSetByUser = true
    }

    companion object {
        /**
         * Raising this makes every store saved under the old value read as outdated until
         * saveAccountInfo runs again.
         */
        private const val ACCOUNT_STORE_VERSION = 12
    }
}
