/*
 * Each public method turns its arguments into an event name and a map of attributes and passes
 * them to send. send launches one coroutine per event. In that coroutine, the mail or calendar
 * builder adds the account address and a fixed account type, and the sender receives the result; a
 * failure is logged and that event is dropped. The calendar methods use the calendar builder, and
 * the guide-tracking method skips both builders and calls its tracker directly. Every other method
 * goes through the mail builder. Apart from the scope, the instance holds only values fixed at
 * construction.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Records the analytics events of one signed-in mail account. Each call returns at once; the
 * event is built later (with the account's common attributes) and handed to the sender, which
 * stores it and sends it in batches. Event names and attribute keys are sent exactly as written,
 * so renaming one changes the recorded event.
 */
class MailEventReporter(
    private val email: String,
    private val mailEventBuilder: IEventBuilder,
    private val calendarEventBuilder: IEventBuilder,
    private val eventSender: MedusaEventSender,
    private val pendoTracker: PendoTracker,
) {
    /**
     * One logger serves every reporter instance, and failed events are tagged with this area name.
     */
    companion object {
        private val logger = LoggerFactory.getLogger(MailEventReporter::class.java, "mail-event-reporter")
    }

    /** One failing build never stops the later ones. */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Builds the mail event [eventName] and hands it to the sender. */
    fun sendMailEvent(eventName: String, attributes: Map<String, Any?>) {
        // Entry point for callers that already hold a map. The named methods below reach it
        // through mail.
        send(mailEventBuilder, eventName, attributes)
    }

    /**
     * Private: only the calendar methods of this class call it, and its empty-map default serves
     * the ones that have no attributes.
     */
    private fun sendCalendarEvent(eventName: String, attributes: Map<String, Any?> = mapOf()) {
        send(calendarEventBuilder, eventName, attributes)
    }

    /**
     * Both builders share this path, and no event name or attribute is checked here; an empty name
     * or map is passed on unchanged.
     */
    private fun send(builder: IEventBuilder, eventName: String, attributes: Map<String, Any?>) {
        // Each event runs as its own coroutine on the IO pool, so two calls made in order may
        // reach the sender in either order.
        scope.launch {
            try {
                // The address is always the property given at construction, even inside methods
                // that take a parameter also named email. The account type is the same constant
                // for every event.
                eventSender.sendEvent(builder.build(eventName, attributes, email, AccountType.FlockAccount))
            } catch (e: Throwable) {
                // On the JVM, this imported type is the exception coroutine cancellation uses.
                // Rethrowing it lets a cancelled scope end the coroutine instead of having the
                // cancellation logged as a failed event.
                if (e is CancellationException) throw e
                // A failure in either build or send is logged with the event name and the
                // exception only. The attributes are not logged, and the event is not retried.
                logger.error("Failed to record event $eventName", e)
            }
        }
    }

    /**
     * The pairs become an insertion-ordered map. A repeated key keeps its last value, so ("a" to
     * 1, "a" to 2) gives {a=2}, and null values stay in the map as entries.
     */
    private fun mail(eventName: String, vararg attributes: Pair<String, Any?>) {
        sendMailEvent(eventName, mapOf(*attributes))
    }

    // Pendo guides

    fun trackPendoEvent(eventName: String) {
        // Bypasses the builders, the sender and the scope. Nothing is added to the name, and any
        // exception thrown by the tracker reaches the caller.
        pendoTracker.track(eventName)
    }

    // Performance

    fun bulkActionPerformed(bulkAction: Any?, threadSieve: Any?, count: Int, selectedCount: Int?, selectedAllItems: Boolean) =
        mail("bulk_action_performed", "bulk_action" to bulkAction, "thread_sieve" to threadSieve, "count" to count,
            "selected_count" to selectedCount, "selected_all_items" to selectedAllItems)

    // Nudges, admin panel

    fun logNudgeDismissed(action: String) = mail("nudge_dismissed", "action" to action)

    /**
     * No pairs are passed, so the builder receives an empty map.
     */
    fun logCreateMailboxesClicked() = mail("create_mailboxes_clicked")

    fun logAdminPanelOpened() = mail("admin_panel_opened")

    /**
     * Uses the same "action" key as nudge_dismissed but under its own event name.
     */
    fun trackAdditionalMailboxNudgeSecondRedirectionScreenClicked(action: String) =
        mail("additional_mailbox_nudge_second_redirection_screen_clicked", "action" to action)

    // Appointment booking

    fun logBookingLinkClick(
        success: Boolean,
        servicesCount: Int,
        activeServicesCount: Int,
        bookingLinkType: String,
        appName: String,
        hostId: Any?,
        hostAccountId: Long,
        domainHash: Any?,
    ) = mail("booking_link_click", "success" to success, "services_count" to servicesCount,
        "active_services_count" to activeServicesCount, "booking_link_type" to bookingLinkType, "app_name" to appName,
        "host_id" to hostId, "host_account_id" to hostAccountId, "domain_hash" to domainHash)

    /**
     * The counts are nullable here, unlike in booking_link_click. A null count is sent as an entry
     * with a null value rather than being left out.
     */
    fun logBookingPageState(
        bookingPageExists: Boolean,
        servicesCount: Int?,
        activeServicesCount: Int?,
        appName: String,
        hostId: Any?,
        hostAccountId: Long,
        domainHash: Any?,
    ) = mail("booking_page_state", "booking_page_exists" to bookingPageExists, "services_count" to servicesCount,
        "active_services_count" to activeServicesCount, "app_name" to appName, "host_id" to hostId,
        "host_account_id" to hostAccountId, "domain_hash" to domainHash)

    /** [eventName] names the hook; the event records entering it. */
    fun logHookEntry(eventName: String, firstLoginOnTitan: Long, paywallRequiresUpgrade: Any?, featurePaywallExperiment: Any?) =
        mail("hook_entry", "hook" to eventName, "first_login" to firstLoginOnTitan,
            "paywall_requires_upgrade" to paywallRequiresUpgrade, "feature_paywall_experiment" to featurePaywallExperiment)

    /**
     * Uses the same four keys as logHookEntry, so an entry and an exit for one hook share the
     * "hook" value and differ only in event name.
     */
    fun logHookExit(eventName: String, firstLoginOnTitan: Long, paywallRequiresUpgrade: Any?, featurePaywallExperiment: Any?) =
        mail("hook_exit", "hook" to eventName, "first_login" to firstLoginOnTitan,
            "paywall_requires_upgrade" to paywallRequiresUpgrade, "feature_paywall_experiment" to featurePaywallExperiment)

    // Settings

    fun logLoginType(loginType: String) = mail("login_type", "login_type" to loginType)

    /**
     * Has no counterpart opening event under the name settings_opened. trackSettingsOpened records
     * smart_write_settings_opened instead.
     */
    fun trackSettingsClosed() = mail("settings_closed")

    fun trackShowPinnedEmailsOnTopToggled(enabled: Boolean) = mail("show_pinned_emails_on_top_toggled", "enabled" to enabled)

    /**
     * An Any? argument goes into the map as the object itself; nothing in this class converts it
     * to text.
     */
    fun trackThirdPartyAppsEnableClicked(threadType: Any?) = mail("third_party_apps_enable_clicked", "thread_type" to threadType)

    fun trackOnOtherAppsEnableClicked() = mail("on_other_apps_enable_clicked")

    fun trackNextStepsToConfigureThirdAppsClicked() = mail("next_steps_to_configure_third_apps_clicked")

    fun trackKeepUsingAppClicked() = mail("keep_using_app_clicked")

    fun trackFirstReadReceiptPaywallNudgeSeen() = mail("first_read_receipt_paywall_nudge_seen")

    fun trackConversationThreadClicked(threadType: Any?) = mail("conversation_thread_clicked", "thread_type" to threadType)

    /**
     * Pairs with conversation_thread_clicked through the same "thread_type" key.
     */
    fun trackConversationConfirmationModalCancelled(threadType: Any?) =
        mail("conversation_confirmation_modal_cancelled", "thread_type" to threadType)

    fun trackLeftSwipeActionSelected(action: Any?) = mail("left_swipe_action_selected", "action" to action)

    /**
     * The left and right swipe events share the "action" key and differ only in event name.
     */
    fun trackRightSwipeActionSelected(action: Any?) = mail("right_swipe_action_selected", "action" to action)

    // Renewal, DNS and warning banners

    fun logRenewBannerShown(bannerName: String, autoRenew: Boolean, daysUntilExpiry: Int, offering: String?) =
        mail("renew_banner_shown", "banner" to bannerName, "auto_renew" to autoRenew,
            "days_until_expiry" to daysUntilExpiry, "offering" to offering)

    /**
     * Sends the same four keys as renew_banner_shown plus "action", so a shown banner and an
     * action on it can be matched by banner and offering.
     */
    fun logRenewBannerAction(bannerName: String, autoRenew: Boolean, daysUntilExpiry: Int, offering: String?, action: String) =
        mail("renew_banner_action", "banner" to bannerName, "auto_renew" to autoRenew,
            "days_until_expiry" to daysUntilExpiry, "offering" to offering, "action" to action)

    /**
     * Inside this function the email parameter shadows the account property and becomes the
     * "email" attribute. send still gives the builder the account's own address.
     */
    fun trackMxBannerShown(partnerId: Any?, email: Any?, accountId: Long, optedIn: Any?, expired: Any?, code: Any?) =
        mail("mx_banner_shown", "partner_id" to partnerId, "email" to email, "account_id" to accountId,
            "opted_in" to optedIn, "expired" to expired, "code" to code)

    /**
     * Uses the keys of mx_banner_shown without "code" and with "label" added, in a different
     * order, which does not matter in a map lookup.
     */
    fun trackMxBannerClicked(optedIn: Any?, expired: Any?, label: String, partnerId: Any?, email: Any?, accountId: Long) =
        mail("mx_banner_clicked", "opted_in" to optedIn, "expired" to expired, "label" to label,
            "partner_id" to partnerId, "email" to email, "account_id" to accountId)

    /**
     * Here partnerId must be a Long, while the two banner events accept any object or null.
     */
    fun trackMxAlertEmailSentShown(partnerId: Long, emailHash: Any?, accountId: Long) =
        mail("mx_alert_email_sent_shown", "partner_id" to partnerId, "email_hash" to emailHash, "account_id" to accountId)

    fun trackMxAlertEmailSentClicks(partnerId: Long, emailHash: Any?, accountId: Long) =
        mail("mx_alert_email_sent_clicks", "partner_id" to partnerId, "email_hash" to emailHash, "account_id" to accountId)

    /**
     * The banner code string is the event's only attribute.
     */
    fun trackMxSpfBlockerShown(bannerCode: String) = mail("mx_spf_blocker_shown", "banner_code" to bannerCode)

    fun trackWarningBannerIncomingMessageSeen(warningType: String, senderAddress: Any?) =
        mail("warning_banner_incoming_message_seen", "warning_type" to warningType, "sender_address" to senderAddress)

    /**
     * Both values may be null and are then sent as null entries.
     */
    fun trackStorageBannerDismissed(planName: Any?, bracket: Any?) =
        mail("storage_banner_dismissed", "plan_name" to planName, "bracket" to bracket)

    // Message banners (promotions, updates ...)

    fun onBannerActionPerformed(entityThreadInfo: Any?, messageBannerName: String, actionType: Any?) =
        mail("banner_action_performed", "thread" to entityThreadInfo, "message_banner_name" to messageBannerName,
            "action_type" to actionType)

    /**
     * Mirrors banner_action_performed with the same three keys, so an undo can be paired with the
     * action it reverses.
     */
    fun onBannerActionUndone(entityThreadInfo: Any?, messageBannerName: String, actionType: Any?) =
        mail("banner_action_undone", "thread" to entityThreadInfo, "message_banner_name" to messageBannerName,
            "action_type" to actionType)

    // Calendar

    fun onCalendarOpened() = sendCalendarEvent("calendar_opened")

    /**
     * Goes through the calendar builder with the default empty map.
     */
    fun trackEventViewed() = sendCalendarEvent("event_viewed")

    /**
     * Builds its map directly, because mail would pick the mail builder. A null organizer or
     * thread id is kept as an entry with a null value.
     */
    fun trackCalendarInviteResponded(response: String, threadId: Any?, organizerName: String?, guestCount: Int) =
        sendCalendarEvent("calendar_invite_responded", mapOf("response" to response, "thread_id" to threadId,
            "organizer" to organizerName, "guest_count" to guestCount))

    // Composer

    fun onComposerOpened() = mail("composer_opened")

    /**
     * composer_opened and composer_closed carry no attributes, so nothing in them ties a close to
     * a particular open.
     */
    fun onComposerClosed() = mail("composer_closed")

    fun onComposerAction(action: String) = mail("composer_action", "action" to action)

    fun onComposerMenuClicked() = mail("composer_menu_clicked")

    fun onFeatureOpened() = mail("feature_opened")

    fun onTitanAiOpened() = mail("titan_ai_opened")

    fun onSourceHook(sourceHook: String) = mail("source_hook", "source_hook" to sourceHook)

    /**
     * The current sender address may be any object or null, while from_address_changed requires
     * both addresses as strings.
     */
    fun onFromAddressClicked(fromEmail: Any?, aliasCount: Int) =
        mail("from_address_clicked", "from_email" to fromEmail, "alias_count" to aliasCount)

    fun onFromAddressChanged(oldFromEmail: String, newFromEmail: String, aliasCount: Int) =
        mail("from_address_changed", "old_from_email" to oldFromEmail, "new_from_email" to newFromEmail,
            "alias_count" to aliasCount)

    /**
     * templateId is the only required value; the other five may be null.
     */
    fun onTemplateApplied(templateId: String, templateName: Any?, templateType: Any?, subjectState: Any?, draftSource: Any?, category: Any?) =
        mail("template_applied", "template_id" to templateId, "template_name" to templateName,
            "template_type" to templateType, "subject_state" to subjectState, "draft_source" to draftSource,
            "category" to category)

    fun onAttachmentSizeLimitExceeded() = mail("attachment_size_limit_exceeded")

    /**
     * sizeKb and the file name are sent exactly as given, with no unit conversion here.
     */
    fun trackAttachmentAdded(fileType: Any?, sizeKb: Int, fileName: String, source: String, mid: String) =
        mail("attachment_added", "file_type" to fileType, "size_kb" to sizeKb, "file_name" to fileName,
            "source" to source, "mid" to mid)

    fun onContactsPermissionResult(granted: Boolean, location: String, contactsCount: Any?) =
        mail("contacts_permission_result", "granted" to granted, "location" to location,
            "contacts_count" to contactsCount)

    fun onImportContactsBannerShown(location: String) = mail("import_contacts_banner_shown", "location" to location)

    fun onImportContactsBannerDismissed(location: String) = mail("import_contacts_banner_dismissed", "location" to location)

    fun onImportContactsClicked(location: String) = mail("import_contacts_clicked", "location" to location)

    fun onSyncContactsBannerShown(location: String) = mail("sync_contacts_banner_shown", "location" to location)

    fun onSyncContactsBannerAction(location: String, action: String) =
        mail("sync_contacts_banner_action", "location" to location, "action" to action)

    /**
     * Carries its own account id as an attribute in addition to the address the builder adds.
     */
    fun trackMailSendUndoClicked(undoLatency: Any?, accountId: Long, tag: String) =
        mail("mail_send_undo_clicked", "undo_latency" to undoLatency, "account_id" to accountId, "tag" to tag)

    fun trackMailSendUpgradeToUndoClicked() = mail("mail_send_upgrade_to_undo_clicked")

    // Signatures

    fun trackSwitcherOpen() = mail("signature_switcher_open")

    fun trackSwitcherManageSignature() = mail("signature_switcher_manage_signature")

    fun trackSwitcherNoSignature() = mail("signature_switcher_no_signature")

    fun trackSwitcherSignatureSwitched(signatureId: Any?) =
        mail("signature_switcher_signature_switched", "signature_id" to signatureId)

    fun trackSignatureSwitcherPickFromPremiumTemplatesClicked() =
        mail("signature_switcher_pick_from_premium_templates_clicked")

    // Contacts

    fun trackContactListEntered(contactCount: Int, listName: String) =
        mail("contact_list_entered", "contact_count" to contactCount, "list_name" to listName)

    /**
     * The list of contact addresses goes in as a single attribute value, not as one entry per
     * address.
     */
    fun trackAutocompleteSuggestionsReturned(
        query: String,
        lookupType: String,
        contactEmailIds: List<String>,
        selectedContactEmail: String,
        name: String?,
        lastName: String?,
        resultCount: Int,
        lastLookupTime: Any?,
        nameMatched: Boolean,
        emailMatched: Boolean,
        lastNameMatched: Boolean,
        checkboxSelected: Boolean,
    ) = mail("autocomplete_suggestions_returned", "query" to query, "lookup_type" to lookupType,
        "contact_email_ids" to contactEmailIds, "selected_contact_email" to selectedContactEmail, "name" to name,
        "last_name" to lastName, "result_count" to resultCount, "last_lookup_time" to lastLookupTime,
        "name_matched" to nameMatched, "email_matched" to emailMatched, "last_name_matched" to lastNameMatched,
        "checkbox_selected" to checkboxSelected)

    fun trackMobileImportContactSuggestionUsed() = mail("mobile_import_contact_suggestion_used")

    fun trackMobileServerSuggestionClicked() = mail("mobile_server_suggestion_clicked")

    fun trackMobileSettingsImportContactsClicked() = mail("mobile_settings_import_contacts_clicked")

    fun trackMobileContactImportBannerClicked(preferenceKey: String) =
        mail("mobile_contact_import_banner_clicked", "preference_key" to preferenceKey)

    fun trackMobileContactsPermissionActionTaken(actionTaken: Boolean, source: String, contactsCount: Int) =
        mail("mobile_contacts_permission_action_taken", "action_taken" to actionTaken, "source" to source,
            "contacts_count" to contactsCount)

    /**
     * Both keys are always present. For example, calling trackMobileContactSyncSuccessful() with
     * no arguments sends {sync_type=null, contacts_count=null}.
     */
    fun trackMobileContactSyncSuccessful(syncType: String? = null, contactsCount: Any? = null) =
        mail("mobile_contact_sync_successful", "sync_type" to syncType, "contacts_count" to contactsCount)

    // Threads and messages

    fun sendThreadOpenedEvent(
        folderName: String?,
        labelName: String?,
        categoryName: String?,
        messageCount: Int,
        source: String,
        isImportant: Any?,
        isRead: Boolean,
        threadId: Long,
        lastMessageId: Any?,
        recipientCount: Int,
    ) = mail("thread_opened", "folder_name" to folderName, "label_name" to labelName, "category_name" to categoryName,
        "message_count" to messageCount, "source" to source, "is_important" to isImportant, "is_read" to isRead,
        "thread_id" to threadId, "last_message_id" to lastMessageId, "recipient_count" to recipientCount)

    /**
     * All three values are required strings.
     */
    fun sendThreadActionEvent(action: String, view: String, layout: String) =
        mail("thread_action", "action" to action, "view" to view, "layout" to layout)

    /**
     * messageSize is a Long and is passed on unchanged.
     */
    fun trackMessageExpanded(messageId: String, messageSize: Long, attachmentsCount: Int) =
        mail("message_expanded", "message_id" to messageId, "message_size" to messageSize,
            "attachments_count" to attachmentsCount)

    /**
     * threadId is nullable here and is sent as a null entry when it is missing.
     */
    fun trackAttachmentPreview(extension: Any?, isDraft: Boolean, fileId: String, mid: String, threadId: Long?) =
        mail("attachment_preview", "extension" to extension, "is_draft" to isDraft, "file_id" to fileId,
            "mid" to mid, "thread_id" to threadId)

    fun sendPinLimitReachedEvent(pinLimit: Int, folderName: Any?, source: Any?, view: String) =
        mail("pin_limit_reached", "pin_limit" to pinLimit, "folder_name" to folderName, "source" to source, "view" to view)

    /**
     * As in the banner events, the email parameter fills the "email" attribute and does not
     * replace the account address. messageCount is a Long here.
     */
    fun sendScheduledMessageEvent(accountId: Long, email: Any?, threadId: Long, messageId: Any?, messageCount: Long, action: String) =
        mail("scheduled_message", "account_id" to accountId, "email" to email, "thread_id" to threadId,
            "message_id" to messageId, "message_count" to messageCount, "action" to action)

    fun trackPriorityInboxAction(action: Any?) = mail("priority_inbox_action", "action" to action)

    fun trackPriorityInboxMove(action: Any?, isPriority: Boolean) =
        mail("priority_inbox_move", "action" to action, "is_priority" to isPriority)

    fun trackReadReceiptGlobalCenterIconClicked() = mail("read_receipt_global_center_icon_clicked")

    fun trackTrackingOverviewModalSeen(source: String) = mail("tracking_overview_modal_seen", "source" to source)

    // Labels

    fun sendLabelsClickedEvent(folderName: String?, labelName: String?, threadId: Long, messageId: String?, isSearch: Boolean) =
        mail("labels_clicked", "folder_name" to folderName, "label_name" to labelName, "thread_id" to threadId,
            "message_id" to messageId, "is_search" to isSearch)

    /**
     * labelIds goes in as one list value. labels_added and labels_removed take identical keys, so
     * only the event name tells adding from removing.
     */
    fun sendLabelsAddedEvent(
        labelIds: List<Int>,
        messageCount: Int,
        threadId: Long,
        messageId: String?,
        sourceHook: String,
        folderName: String?,
        labelName: String?,
        isSearch: Boolean,
    ) = mail("labels_added", "label_ids" to labelIds, "message_count" to messageCount, "thread_id" to threadId,
        "message_id" to messageId, "source_hook" to sourceHook, "folder_name" to folderName,
        "label_name" to labelName, "is_search" to isSearch)

    /**
     * Same keys and types as sendLabelsAddedEvent.
     */
    fun sendLabelsRemovedEvent(
        labelIds: List<Int>,
        messageCount: Int,
        threadId: Long,
        messageId: String?,
        sourceHook: String,
        folderName: String?,
        labelName: String?,
        isSearch: Boolean,
    ) = mail("labels_removed", "label_ids" to labelIds, "message_count" to messageCount, "thread_id" to threadId,
        "message_id" to messageId, "source_hook" to sourceHook, "folder_name" to folderName,
        "label_name" to labelName, "is_search" to isSearch)

    fun trackLabelManageLabelsClicked(folderName: Any?, folderKey: Any?, isSearch: Boolean) =
        mail("label_manage_labels_clicked", "folder_name" to folderName, "folder_key" to folderKey, "is_search" to isSearch)

    /**
     * messageId is a required string here, whereas the label add and remove events accept null.
     */
    fun trackLabelCreationInitiated(folderName: Any?, folderKey: Any?, threadId: Long, messageId: String, isSearch: Boolean) =
        mail("label_creation_initiated", "folder_name" to folderName, "folder_key" to folderKey,
            "thread_id" to threadId, "message_id" to messageId, "is_search" to isSearch)

    fun trackLabelCreated(
        folderName: Any?,
        folderKey: Any?,
        threadId: Long,
        messageId: String,
        name: String,
        labelId: Int,
        color: String,
        isSearch: Boolean,
    ) = mail("label_created", "folder_name" to folderName, "folder_key" to folderKey, "thread_id" to threadId,
        "message_id" to messageId, "name" to name, "label_id" to labelId, "color" to color, "is_search" to isSearch)

    fun trackLabelCreationDismissed(action: String, folderName: Any?, folderKey: Any?, isSearch: Boolean) =
        mail("label_creation_dismissed", "action" to action, "folder_name" to folderName, "folder_key" to folderKey,
            "is_search" to isSearch)

    /**
     * The error is passed as an object; this class extracts no message from it.
     */
    fun trackLabelCreationFailed(error: Any?) = mail("label_creation_failed", "error" to error)

    fun trackLabelEditionInitiated(folderName: Any?, folderKey: Any?, isSearch: Boolean) =
        mail("label_edition_initiated", "folder_name" to folderName, "folder_key" to folderKey, "is_search" to isSearch)

    /**
     * The name and colour are sent alongside the flags saying whether each one changed, so
     * unchanged values are sent too.
     */
    fun trackLabelEdited(
        folderName: Any?,
        folderKey: Any?,
        nameChanged: Boolean,
        colorChanged: Boolean,
        name: String,
        color: String,
        isSearch: Boolean,
    ) = mail("label_edited", "folder_name" to folderName, "folder_key" to folderKey, "name_changed" to nameChanged,
        "color_changed" to colorChanged, "name" to name, "color" to color, "is_search" to isSearch)

    fun trackLabelEditionDismissed(action: String) = mail("label_edition_dismissed", "action" to action)

    /**
     * Like label_creation_failed, the error object is passed through as it is.
     */
    fun trackLabelEditionFailed(error: Any?) = mail("label_edition_failed", "error" to error)

    fun trackLabelDeleted(name: String, folderName: Any?, folderKey: Any?, isSearch: Boolean) =
        mail("label_deleted", "name" to name, "folder_name" to folderName, "folder_key" to folderKey, "is_search" to isSearch)

    // Folders

    fun trackFolderCreationInitiated() = mail("folder_creation_initiated")

    fun trackFolderCreationCancelled() = mail("folder_creation_cancelled")

    fun trackFolderCreated(name: Any?) = mail("folder_created", "name" to name)

    /**
     * The reason is a caller-supplied string and is the only attribute.
     */
    fun trackFolderCreationFailed(reason: String) = mail("folder_creation_failed", "reason" to reason)

    // Gmail forwarding

    fun trackGoogleForwardStarted(uiType: Any?) = mail("google_forward_started", "ui_type" to uiType)

    fun trackGoogleForwardMultiAccountContinued() = mail("google_forward_multi_account_continued")

    /**
     * Pairs with the continued event; neither one carries attributes.
     */
    fun trackGoogleForwardMultiAccountCancelled() = mail("google_forward_multi_account_cancelled")

    fun trackGoogleForwardAuthFailed(reason: String) = mail("google_forward_auth_failed", "reason" to reason)

    fun trackGoogleForwardRetryAttempted(source: String) = mail("google_forward_retry_attempted", "source" to source)

    fun trackGoogleForwardTipsContinued(source: String) = mail("google_forward_tips_continued", "source" to source)

    fun trackGoogleForwardTipsCancelled(source: String) = mail("google_forward_tips_cancelled", "source" to source)

    // Recovery email

    fun trackRecoveryEmailFilled(newEmail: String, adminProvidedEmail: String) =
        mail("recovery_email_filled", "new_email" to newEmail, "admin_provided_email" to adminProvidedEmail)

    /**
     * Sends only the admin-provided address, whereas recovery_email_filled also sends the new one.
     */
    fun trackRecoveryEmailDoLater(adminProvidedEmail: String) =
        mail("recovery_email_do_later", "admin_provided_email" to adminProvidedEmail)

    // Ratings

    fun trackRatingsShown(sameAccount: Boolean) = mail("ratings_shown", "same_account" to sameAccount)

    /**
     * Uses the same "same_account" key as ratings_shown, so the two can be matched.
     */
    fun trackRatingsNativeFlowRequested(sameAccount: Boolean) =
        mail("ratings_native_flow_requested", "same_account" to sameAccount)

    // Plans and paywalls

    fun trackPaywallViewed(
        email: String,
        milestone: Long,
        featureType: Any?,
        paywalId: Any?,
        usedSmartWriteQuotaCount: Any?,
        smartWriteQuota: Any?,
    ) = mail("paywall_viewed", "email" to email, "milestone" to milestone, "feature_type" to featureType,
        "paywall_id" to paywalId, "used_smart_write_quota_count" to usedSmartWriteQuotaCount,
        "smart_write_quota" to smartWriteQuota)

    /**
     * The first-login value goes under "first_login", the same key the hook events use.
     */
    fun trackPaywallClicked(planName: Any?, firstLoginOnTitan: Long, paywallSource: Any?, paywallVariant: Any?, usedPercentage: Int) =
        mail("paywall_clicked", "plan_name" to planName, "first_login" to firstLoginOnTitan,
            "paywall_source" to paywallSource, "paywall_variant" to paywallVariant, "used_percentage" to usedPercentage)

    /**
     * storageUsed and templatesCreated are required integers; the paywall and usage values may be
     * null.
     */
    fun trackUpgradePlanShown(
        sourceHook: String,
        firstLoginOnTitan: Long,
        paywallEntryPoint: Any?,
        paywallCount: Any?,
        storageUsed: Int,
        templatesCreated: Int,
        titanAiLimit: Any?,
        usage: Any?,
    ) = mail("upgrade_plan_shown", "source_hook" to sourceHook, "first_login" to firstLoginOnTitan,
        "paywall_entry_point" to paywallEntryPoint, "paywall_count" to paywallCount, "storage_used" to storageUsed,
        "templates_created" to templatesCreated, "titan_ai_limit" to titanAiLimit, "usage" to usage)

    /**
     * Shares its source-hook, storage and template keys with upgrade_plan_shown and adds a usage
     * value.
     */
    fun trackUpgradeRedirect(sourceHook: String, storageUsed: Int, templatesCreated: Int, titanAiLimit: Any?, titanAiUsed: Any?) =
        mail("upgrade_redirect", "source_hook" to sourceHook, "storage_used" to storageUsed,
            "templates_created" to templatesCreated, "titan_ai_limit" to titanAiLimit, "titan_ai_used" to titanAiUsed)

    /**
     * Recorded under the source hook alone, so it is matched to earlier upgrade events by that
     * value.
     */
    fun trackUpgradeSuccessful(sourceHook: String) = mail("upgrade_successful", "source_hook" to sourceHook)

    /**
     * daysLeft may be null and is then sent as a null entry.
     */
    fun trackClientTrialShown(sourceHook: String, daysLeft: Any?) =
        mail("client_trial_shown", "source_hook" to sourceHook, "days_left" to daysLeft)

    // Smart write

    fun trackSmartWriteConsentModalSeen() = mail("smart_write_consent_modal_seen")

    fun trackTitanAiConsentGranted() = mail("titan_ai_consent_granted")

    /**
     * Has no attributes, like the matching consent-granted event.
     */
    fun trackTitanAiConsentDenied() = mail("titan_ai_consent_denied")

    /**
     * The first-login value again uses the "first_login" key; the trial and generation values may
     * be null.
     */
    fun trackOnboardingStarted(
        medium: String,
        firstLoginOnTitan: Long,
        trialEndTime: Any?,
        isTrial: Any?,
        maxGenerations: Any?,
        generationsLeft: Any?,
    ) = mail("onboarding_started", "medium" to medium, "first_login" to firstLoginOnTitan,
        "trial_end_time" to trialEndTime, "is_trial" to isTrial, "max_generations" to maxGenerations,
        "generations_left" to generationsLeft)

    /**
     * Records smart_write_settings_opened, which is separate from the settings_closed event above.
     */
    fun trackSettingsOpened() = mail("smart_write_settings_opened")

    fun trackLearnMoreClicked() = mail("smart_write_learn_more_clicked")

    fun trackExampleSelected(selectedSuggestion: String) =
        mail("smart_write_example_selected", "selected_suggestion" to selectedSuggestion)

    /**
     * The prompt text is sent as written.
     */
    fun trackPromptSubmitted(prompt: String) = mail("smart_write_prompt_submitted", "prompt" to prompt)

    fun trackRetryClicked() = mail("smart_write_retry_clicked")

    /**
     * Reports one generation. The session summary reuses its prompt, tone, length, learn-more and
     * example keys and adds totals.
     */
    fun trackComposeResponseGenerated(
        prompt: String,
        tone: Any?,
        length: Any?,
        learnMore: String,
        example: String,
        wordCount: Int,
        action: String,
    ) = mail("compose_response_generated", "prompt" to prompt, "tone" to tone, "length" to length,
        "learn_more" to learnMore, "example" to example, "word_count" to wordCount, "action" to action)

    /**
     * generated and tryAnother are counts supplied by the caller; nothing in this class tallies
     * them.
     */
    fun trackSmartWriteSessionSummary(
        prompt: String,
        tone: Any?,
        length: Any?,
        learnMore: String,
        example: String,
        generated: Int,
        tryAnother: Int,
        wordCount: Int,
        threadId: String,
    ) = mail("smart_write_session_summary", "prompt" to prompt, "tone" to tone, "length" to length,
        "learn_more" to learnMore, "example" to example, "generated" to generated, "try_another" to tryAnother,
        "word_count" to wordCount, "thread_id" to threadId)

    /**
     * The error is the event's only attribute.
     */
    fun trackSmartWriteError(error: String) = mail("smart_write_error", "error" to error)

    /**
     * The parameter is named in snake case, the same as its key, and the suppression only silences
     * naming checks for it.
     */
    @Suppress("LocalVariableName", "FunctionParameterNaming")
    fun trackRateLimitReset(reset_after: String) = mail("smart_write_rate_limit_reset", "reset_after" to reset_after)

    /**
     * Same naming as the rate-limit reset event; the string goes under the key of the same name.
     */
    @Suppress("LocalVariableName", "FunctionParameterNaming")
    fun trackRateLimitShown(generating_exhausted: String) =
        mail("smart_write_rate_limit_shown", "generating_exhausted" to generating_exhausted)
}
