/*
 * Reacts to email-related sync deltas by starting refreshes in other services, not by storing
 * email objects. shouldApply returns false on every path that does not throw. CUSTOM_ACTION deltas
 * queue a post-process step. CREATE and MODIFY deltas parse the payload into an EmailSyncObject
 * and pick a refresh by its object type. findObject, onDelete, applyTransaction and modifyObject
 * do nothing beyond returning null or their input, and onCreate only parses the payload.
 */
package to.go.dalvetec.service.delta.processors

import unnamed.addWhileRunning
import com.google.gson.reflect.TypeToken
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.welrito.EmailTemplateService
import to.go.zennenex.AccountPreferencesService
import to.go.dalvetec.service.delta.DeltaTransactionType
import unnamed.AccountSyncManager
import unnamed.AliasManager
import unnamed.SmartWriteService
import unnamed.AtlasClient
import io.reactivex.disposables.CompositeDisposable
import unnamed.CustomActionHandler
import unnamed.EmailObjectType
import unnamed.EmailSyncObject
import unnamed.FeatureSettingsInfo
import unnamed.FeatureType
import unnamed.FeatureUsage
import unnamed.GmailSyncService
import unnamed.LoggerFactory
import unnamed.SyncDelta
import unnamed.SyncState

/**
 * Object ids stay Long through the Long::toLong converter. The caller supplies
 * compositeDisposable, and it holds the feature settings fetch while that fetch runs.
 */
class EmailDeltaProcessor(
    private val accountPreferencesService: AccountPreferencesService,
    private val featureSettingsService: FeatureSettingsService,
    private val emailTemplateService: EmailTemplateService,
    private val aliasService: AliasManager,
    private val gmailSyncService: GmailSyncService,
    private val accountService: AccountSyncManager,
    private val customActionService: CustomActionHandler,
    private val atlasService: AtlasClient,
    private val smartWriteService: SmartWriteService,
    private val compositeDisposable: CompositeDisposable
) : DeltaProcessor<Long, EmailSyncObject>(Long::toLong, EmailSyncObject::class) {

    companion object {
        private val logger = LoggerFactory.getLogger(EmailDeltaProcessor::class.java, "email-delta-processor")
    }

    override fun shouldApply(delta: SyncDelta): Boolean {
        when (delta.type) {
            DeltaTransactionType.CUSTOM_ACTION -> {
                // The custom action handler does not run during shouldApply; it is registered
                // under the fetch_logs key and runs later.
                registerPostProcess("fetch_logs") { customActionService.onDelta(delta) }
            }
            DeltaTransactionType.CREATE, DeltaTransactionType.MODIFY -> {
                // CREATE and MODIFY deltas must carry a payload; a null delta.data throws
                // NullPointerException here, before any refresh starts.
                val syncObject = loadObject(delta.data!!)

                // Each email object type triggers a refresh of the matching local data
                when (syncObject.objectType) {
                    EmailObjectType.ACCOUNT_INFO -> accountService.syncAccountInfo()
                    EmailObjectType.PREFERENCE -> accountPreferencesService.scheduleFetch()
                    EmailObjectType.TEMPLATE -> emailTemplateService.scheduleWorker()
                    EmailObjectType.FEATURE_SETTINGS -> {
                        // The fetch runs asynchronously; a failure is only logged and never
                        // reaches the caller.
                        // Ties the subscription to compositeDisposable until it ends, so disposing
                        // it cancels a pending fetch.
                        compositeDisposable.addWhileRunning { ended -> featureSettingsService
                            .fetchSettings()
                            .doFinally(ended)
                            .subscribe(
                                { fsi: FeatureSettingsInfo ->
                                    atlasService.refresh()
                                    logger.debug("refreshFeatureSettings complete")
                                },
                                { e: Throwable -> logger.error("error in refreshFeatureSettings", e) })
                        }
                    }
                    EmailObjectType.SENDERS_LIST -> aliasService.fetchSenders()
                    EmailObjectType.GMAIL_ACCOUNTS -> gmailSyncService.fetchAccounts()
                    // A tracked message usage update only refreshes the atlas client, which is the
                    // same step a successful feature settings fetch ends with.
                    EmailObjectType.TRACKED_MSG_USAGE_UPD -> atlasService.refresh()
                    EmailObjectType.FEATURE_USAGE -> {
                        applyFeatureUsage(delta.data!!)
                    }
                    else -> {}
                }

                // This check runs after the refresh has been triggered. A SYNCED object therefore
                // still starts its refresh, and any feature settings fetch is already subscribed,
                // before the IllegalStateException reaches the caller.
                if (syncObject.syncState == SyncState.SYNCED) {
                    throw IllegalStateException("Email state synced")
                }
            }
            else -> {}
        }
        // Every delta type gets false here, including types that fall into the else branches.
        return false
    }

    /**
     * Parses the raw delta payload a second time, as FeatureUsage. Only usage whose featureType
     * equals TITAN_AI.value reaches smartWriteService; every other feature type is dropped without
     * a log entry.
     */
    private fun applyFeatureUsage(data: String) {
        val featureUsage = parseFeatureUsage(data)

        if (featureUsage.featureType == FeatureType.TITAN_AI.value) {
            smartWriteService.trackUsage(featureUsage.usage)
        }
    }

    private fun parseFeatureUsage(data: String): FeatureUsage {
        // Uses the gson instance inherited from DeltaProcessor. Malformed JSON makes fromJson
        // throw, and that exception propagates out of shouldApply.
        return gson.fromJson(data, object : TypeToken<FeatureUsage>() {}.type)
    }

    /**
     * The delete, lookup, transaction and modify hooks are all no-ops. findObject always returns
     * null, and modifyObject hands back the receiver unchanged.
     */
    override fun onDelete(objectId: Long, data: String?) {}

    override fun findObject(objectId: Long): EmailSyncObject? {
        return null
    }

    override fun applyTransaction(data: EmailSyncObject, deltaTransactionType: DeltaTransactionType) {}

    override fun EmailSyncObject.modifyObject(
        type: DeltaTransactionType,
        data: String?
    ): EmailSyncObject {
        return this
    }

    /**
     * Only parses the payload into an EmailSyncObject; nothing is stored or refreshed here.
     */
    override fun onCreate(objectId: Long, data: String): EmailSyncObject {
        return loadObject(data)
    }
}
