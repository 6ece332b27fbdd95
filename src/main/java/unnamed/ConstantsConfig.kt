package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Tunable numbers and lists of Remote Config's "constants_config" JSON. Every field may be
 * missing; RemoteConfigReader then uses its default.
 */
class ConstantsConfig(
    @SerializedName("priority_senders") val prioritySenders: List<String>?,
    @SerializedName("undo_delay_seconds") val undoDelaySeconds: Long?,
    @SerializedName("recent_message_window_ms") val recentMessageWindowMillis: Long?,
    @SerializedName("max_body_size") val maxBodySize: Long?,
    @SerializedName("default_fetch_interval") val defaultFetchInterval: Long?,
    @SerializedName("feature_settings_refresh_minutes") val featureSettingsRefreshMinutes: Long?,
    @SerializedName("contact_suggestion_limit") val contactSuggestionLimit: Int?,
    @SerializedName("contacts_resync_minutes") val contactsResyncMinutes: Long?,
    @SerializedName("contacts_lookup_minutes") val contactsLookupMinutes: Long?,
    @SerializedName("contacts_upload_days") val contactsUploadDays: Int?,
    @SerializedName("local_contacts_limit") val localContactsLimit: Int?,
    @SerializedName("contacts_search_limit") val contactsSearchLimit: Int?,
    @SerializedName("max_mail_size") val maxMailSize: Long?,
    @SerializedName("max_mail_file_size") val maxMailFileSize: Long?,
    @SerializedName("max_mail_mime_parts") val maxMailMimeParts: Long?,
    @SerializedName("partner_info_enabled") val partnerInfoEnabled: Boolean?,
    @SerializedName("partner_info_cache_minutes") val partnerInfoCacheMinutes: Long?,
    @SerializedName("referral_partner_id") val referralPartnerId: String?,
    @SerializedName("referral_reward_days") val referralRewardDays: Int?,
    @SerializedName("referral_sync_days") val referralSyncDays: Long?,
    @SerializedName("file_cleanup_days") val fileCleanupDays: Long? = null,
)
