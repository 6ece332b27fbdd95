package unnamed

import to.go.velrelia.RemoteConfigManager

/**
 * Typed values of the app's Remote Config, each with the default that applies while the config
 * holds none. The values live in the JSON configs RemoteConfigManager parses ("constants_config",
 * "dns_config", "onboarding_test_mail"), whose defaults in res/xml/remote_config_defaults.xml are
 * empty, so these defaults are the ones in force until a fetch brings a value.
 */
object RemoteConfigReader {
    private const val UNDO_DELAY_SECONDS = 5L
    private const val RECENT_MESSAGE_WINDOW_MS = 24L * 60 * 60 * 1000
    private const val MAX_BODY_SIZE = 200L * 1024
    private const val DEFAULT_FETCH_INTERVAL = 0L
    private const val FEATURE_SETTINGS_REFRESH_MINUTES = 60L
    private const val CONTACT_SUGGESTION_LIMIT = 10
    private const val CONTACTS_RESYNC_MINUTES = 24L * 60
    private const val CONTACTS_LOOKUP_MINUTES = 60L
    private const val CONTACTS_UPLOAD_DAYS = 7
    private const val LOCAL_CONTACTS_LIMIT = 5000
    private const val CONTACTS_SEARCH_LIMIT = 10
    private const val MAX_MAIL_SIZE = 25L * 1024 * 1024
    private const val MAX_MAIL_FILE_SIZE = 25L * 1024 * 1024
    private const val MAX_MAIL_MIME_PARTS = 100L
    private const val PARTNER_INFO_CACHE_MINUTES = 30L
    private const val DNS_CACHE_DAYS = 2
    private const val REFERRAL_PARTNER_ID = ""
    private const val REFERRAL_REWARD_DAYS = 30
    private const val REFERRAL_SYNC_DAYS = 3L

    private fun constants(manager: RemoteConfigManager) = manager.constantsConfig

    /** Seconds an undoable action waits before it is sent. */
    fun undoDelay(manager: RemoteConfigManager): Long =
        constants(manager)?.undoDelaySeconds ?: UNDO_DELAY_SECONDS

    /** How old (ms) a message may be for its body to be fetched ahead. */
    fun recentMessageWindow(manager: RemoteConfigManager): Long =
        constants(manager)?.recentMessageWindowMillis ?: RECENT_MESSAGE_WINDOW_MS

    /** Bodies from this length (bytes) on are fetched only when opened. */
    fun maxBodySize(manager: RemoteConfigManager): Long =
        constants(manager)?.maxBodySize ?: MAX_BODY_SIZE

    fun defaultFetchInterval(manager: RemoteConfigManager): Long =
        constants(manager)?.defaultFetchInterval ?: DEFAULT_FETCH_INTERVAL

    fun getFeatureSettingsRefreshIntervalMinutes(manager: RemoteConfigManager): Long =
        constants(manager)?.featureSettingsRefreshMinutes ?: FEATURE_SETTINGS_REFRESH_MINUTES

    fun contactSuggestionLimit(manager: RemoteConfigManager): Int =
        constants(manager)?.contactSuggestionLimit ?: CONTACT_SUGGESTION_LIMIT

    fun getResyncIntervalMinutes(manager: RemoteConfigManager): Long =
        constants(manager)?.contactsResyncMinutes ?: CONTACTS_RESYNC_MINUTES

    fun getLookupIntervalMinutes(manager: RemoteConfigManager): Long =
        constants(manager)?.contactsLookupMinutes ?: CONTACTS_LOOKUP_MINUTES

    fun getUploadIntervalDays(manager: RemoteConfigManager): Int =
        constants(manager)?.contactsUploadDays ?: CONTACTS_UPLOAD_DAYS

    fun getLocalContactsLimit(manager: RemoteConfigManager): Int =
        constants(manager)?.localContactsLimit ?: LOCAL_CONTACTS_LIMIT

    fun getSearchLimit(manager: RemoteConfigManager): Int =
        constants(manager)?.contactsSearchLimit ?: CONTACTS_SEARCH_LIMIT

    fun maxMailSize(manager: RemoteConfigManager): Long =
        constants(manager)?.maxMailSize ?: MAX_MAIL_SIZE

    fun maxMailFileSize(manager: RemoteConfigManager): Long =
        constants(manager)?.maxMailFileSize ?: MAX_MAIL_FILE_SIZE

    fun maxMailMimeParts(manager: RemoteConfigManager): Long =
        constants(manager)?.maxMailMimeParts ?: MAX_MAIL_MIME_PARTS

    fun isPartnerInfoEnabled(manager: RemoteConfigManager): Boolean =
        constants(manager)?.partnerInfoEnabled ?: true

    fun cacheDurationMinutes(manager: RemoteConfigManager): Long =
        constants(manager)?.partnerInfoCacheMinutes ?: PARTNER_INFO_CACHE_MINUTES

    /** The referral programme's partner id, its reward in days and how often it is synced. */
    fun getPartnerId(manager: RemoteConfigManager): String =
        constants(manager)?.referralPartnerId ?: REFERRAL_PARTNER_ID

    fun getRewardDays(manager: RemoteConfigManager): Int =
        constants(manager)?.referralRewardDays ?: REFERRAL_REWARD_DAYS

    fun getSyncIntervalDays(manager: RemoteConfigManager): Long =
        constants(manager)?.referralSyncDays ?: REFERRAL_SYNC_DAYS

    /** DNS record kinds the banner check asks about; none configured means the server's own. */
    fun readLookups(manager: RemoteConfigManager): List<String> =
        manager.dnsConfig?.lookups.orEmpty()

    fun readCacheDays(manager: RemoteConfigManager): Int =
        manager.dnsConfig?.cacheDays ?: DNS_CACHE_DAYS

    /** The onboarding test mail; null leaves the build's own text. */
    fun getDefaultEmailAddress(manager: RemoteConfigManager): String? =
        manager.onboardingTestMail?.emailAddress

    fun getDefaultSubject(manager: RemoteConfigManager): String? =
        manager.onboardingTestMail?.subject

    fun getDefaultBody(manager: RemoteConfigManager): String? =
        manager.onboardingTestMail?.body
}
