/*
 * Builds mail drafts for replies, reply-all, forwards, fresh compose and reopened stored messages,
 * and passes most of them to DataService.saveDraft before emitting them. The reply and forward
 * paths fetch the source message and pair it with the drafts folder. They then fill in recipients,
 * a prefixed subject and an HTML quote, which goes after the signature that buildDraft has already
 * appended. Each path tied to a thread stamps the draft with nextTimestamp so it sorts after the
 * thread's newest item. New drafts start in the drafts folder and can take defaults from remote
 * config, with fallbacks that depend on the build.
 */
package unnamed

import android.content.Context
import android.net.Uri
import email.titan.app.R
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import to.go.zennenex.AccountPreferencesService
import to.go.velrelia.RemoteConfigManager
import io.reactivex.Observable

class MessageDraftFactory(
    private val context: Context,
    private val dataService: DataService,
    private val messageService: MessageSyncService,
    private val folderService: FolderService,
    private val threadService: ThreadSyncService,
    private val accountPreferencesService: AccountPreferencesService,
    private val aliasService: AliasManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val email: String,
) {
    private val emailDomain: String = email.substringAfter('@')

    companion object

    // region Reply and Forward Drafts

    fun replyWithReferences(messageId: String, referenceIds: List<String>): Observable<Draft> {
        // The draft is filed under the drafts folder's id, not the source message's folder.
        return fetchMessageWithFolder(messageId).map { (message, folder) ->
            val reply = createReplyDraft(message, folder.id)
            reply.referenceIds = referenceIds
            // Set after the draft is built so it replaces any date that buildDraft left on it.
            reply.date = nextTimestamp(message.threadId)
            saveDraft(reply)
        }
    }

    fun replyAllWithReferences(messageId: String, referenceIds: List<String>): Observable<Draft> {
        return fetchMessageWithFolder(messageId).map { (message, folder) ->
            val replyAll = createReplyAllDraft(message, folder.id)
            // Drops cc entries equal to the draft's first sender, which is the active alias, so
            // the user does not copy themself.
            replyAll.cc = replyAll.cc.filter { it != replyAll.from.firstOrNull() }
            replyAll.referenceIds = referenceIds
            replyAll.date = nextTimestamp(message.threadId)
            saveDraft(replyAll)
        }
    }

    fun forwardWithReferences(messageId: String, referenceIds: List<String>): Observable<Draft> {
        return fetchMessageWithFolder(messageId).map { (message, folder) ->
            val forward = createForwardDraft(message, folder.id)
            forward.referenceIds = referenceIds
            forward.date = nextTimestamp(message.threadId)
            saveDraft(forward)
        }
    }

    /**
     * buildDraft puts the signature in the body first, so the quoted message appended here lands
     * below the signature.
     */
    private fun createReplyDraft(message: Message, folderId: Int): Draft {
        val draft = buildDraft(folderId, isReplyOrForwardDraft = true)
        draft.replyMessageHeaderId = message.headers.messageHeaderId
        draft.parentMessageId = message.messageId
        draft.threadId = message.threadId
        // Only one leading "Re: " and then one "Fwd: " are stripped, case-sensitively: "Re: Fwd:
        // Plan" becomes "Re: Plan", while "Fwd: Re: Plan" also becomes "Re: Plan".
        draft.subject = prefixSubject("Re: ", message.subject)
        draft.to = getReplyRecipients(message)
        draft.body += buildReplyBody(message)
        // Uses the finished body, quote included, so that findInlineAttachments can see what the
        // quoted HTML refers to; forwards instead carry every file.
        draft.internalMessageFiles = findInlineAttachments(message.files, draft.body)
        return draft
    }

    private fun createReplyAllDraft(message: Message, folderId: Int): Draft {
        val draft = createReplyDraft(message, folderId)
        // Only cc is rebuilt; to still comes from getReplyRecipients.
        draft.cc = collectReplyAllRecipients(message)
        return draft
    }

    private fun createForwardDraft(message: Message, folderId: Int): Draft {
        val draft = buildDraft(folderId, isReplyOrForwardDraft = true)
        draft.subject = prefixSubject("Fwd: ", message.subject)
        draft.body += buildForwardBody(message)
        draft.threadId = message.threadId
        draft.replyMessageHeaderId = message.headers.messageHeaderId
        draft.parentMessageId = message.messageId
        // All source files are attached, unlike a reply, which filters them through
        // findInlineAttachments.
        draft.internalMessageFiles = message.files
        return draft
    }

    /**
     * Keeps the original cc, and adds the original to only when someone else sent the message,
     * because for our own sent mail those addresses already become the reply's to. Any address in
     * the original from or replyTo is then removed, since it is already a primary recipient.
     */
    private fun collectReplyAllRecipients(message: Message): MutableList<EmailAddress> {
        val isMyAddress = isFromOwnAddress(message)
        val recipients = mutableListOf<EmailAddress>()
        recipients.addAll(message.cc)
        if (!isMyAddress) recipients.addAll(message.to)
        recipients.removeAll { it in message.from || it in message.replyTo }
        return recipients
    }

    private fun buildReplyBody(message: Message): String {
        // Requires a non-null header date, because the non-null assertion throws otherwise.
        val formattedDate = formatDate(message.headers.date!!)
        // Only the first sender is named; when there is no sender the format argument is null.
        val fromUser = context.getString(R.string.on_date_from_wrote, formattedDate, message.from.firstOrNull()?.let { formatAddress(it) })
        // A missing body quotes as empty text rather than failing.
        val messageBody = message.body ?: ""
        return """
            <div>
                <br>
                <br>
            </div>
            <div class="gmail_quote flockmail-quote flockmail-quote-id-${message.headers.messageHeaderId}">
                <br>
                <div class="flockmail-reply-quote-header">
                    $fromUser
                    <br>
                </div>
                <blockquote class='gmail_quote' 
                    style="margin:0 0 0 .8ex;border-left:1px #ccc solid;
                    padding: initial; padding-left:1ex;">
                    $messageBody
                </blockquote>
            </div>
        """.trimIndent()
    }

    private fun buildForwardBody(message: Message): String {
        val fromUser = context.getString(R.string.from_user, message.from.firstOrNull()?.let { formatAddress(it) })
        val subject = context.getString(R.string.subject, message.subject)
        val formattedDate = formatDate(message.headers.date!!)
        val date = context.getString(R.string.date, formattedDate)

        // Shows only one recipient: the first To address, otherwise the first Cc with its label,
        // otherwise an empty line.
        val to = if (message.to.isNotEmpty()) {
            context.getString(R.string.to_user, message.to.firstOrNull()?.let { formatAddress(it) })
        } else if (message.cc.isNotEmpty()) {
            "${context.getString(R.string.cc_label)} ${message.cc.firstOrNull()?.let { formatAddress(it) }}"
        } else {
            ""
        }

        val messageBody = message.body ?: ""

        return """
            <br>
            <br>
            <div class='gmail_quote'>
                <br>
                ${context.getString(R.string.forwarded_message)}
                <br>${fromUser}
                <br>${subject}
                <br>${date}
                <br>${to}
                <br>
                <div>
                    $messageBody
                </div>
            </div>
        """.trimIndent()
    }

    private fun formatAddress(address: EmailAddress): String {
        return address.name + " &lt;" + address.email + "&gt;"
    }

    /**
     * Order matters: an explicit reply-to wins, then our own sent message replies to its original
     * recipients, and only then do we reply to the sender.
     */
    private fun getReplyRecipients(message: Message): List<EmailAddress> = when {
        message.replyTo.isNotEmpty() -> message.replyTo
        isFromOwnAddress(message) -> message.to
        else -> message.from
    }

    private fun formatDate(date: Long): String {
        return DateFormatter.format(Date(date), "EEE, MMM dd, yyyy, hh:mm a")
    }

    private fun isFromOwnAddress(message: Message): Boolean {
        // A message counts as our own if any sender matches the account address or any alias
        // address.
        val aliasEmails = aliasService.aliases.map { alias -> alias.email }
        return message.from.any { address -> address.email == email || address.email in aliasEmails }
    }

    // endregion

    // region New Compose Draft

    fun createNewDraft(body: String = ""): Observable<Draft> {
        // Every new draft starts in the drafts folder and is saved once the folder is available.
        return folderService.getDraftsFolder().toObservable()
            .map {
                val draft = buildDraft(folderId = it.id, body = body)
                saveDraft(draft)
            }
    }

    fun createComposeDraft(
        to: List<EmailAddress>,
        cc: List<EmailAddress>,
        bcc: List<EmailAddress>,
        subject: String,
        body: String,
    ): Observable<Draft> {
        // The recipients and subject are set on the draft after createNewDraft has already passed
        // it to saveDraft.
        return createNewDraft(body)
            .map {
                it.to = to
                it.cc = cc
                it.bcc = bcc
                it.subject = subject
                it
            }

    }

    fun createDraftWithDefaults(): Observable<Draft> {
        return createNewDraft(getDefaultBody()).map {
            it.subject = getDefaultSubject()
            it.to = listOf(EmailAddress(getDefaultEmailAddress(), null))
            it
        }
    }

    private fun getDefaultEmailAddress(): String {
        // A remote config value takes precedence, and the hard-coded address is used only when it
        // returns null; the subject and body below follow the same rule.
        return RemoteConfigReader.getDefaultEmailAddress(remoteConfigManager)
            ?: if (AppBuildConfig.getProduct().isTitan) {
                "hello@atlas.example"
            } else {
                "hello@nova.example"
            }
    }

    private fun getDefaultSubject(): String {
        return RemoteConfigReader.getDefaultSubject(remoteConfigManager) ?: if (AppBuildConfig.getProduct().isTitan) {
            "Testing Atlas’s features"
        } else {
            "Testing Nova’s features"
        }
    }

    private fun getDefaultBody(): String {
        return RemoteConfigReader.getDefaultBody(remoteConfigManager) ?: if (AppBuildConfig.getProduct().isTitan) {
            "Hello,<br><br>I'm trying Atlas out to explore all it’s amazing business email features.<br><br>Regards"
        } else {
            "Hello,<br><br>I'm trying Nova out to explore all it’s amazing business email features.<br><br>Regards"
        }
    }

    private fun buildDraft(folderId: Int, body: String = "", isReplyOrForwardDraft: Boolean = false): Draft {
        val draft = Draft(
            folderId = folderId,
            from = AliasMapper.toEmailAddresses(aliasService.getActiveAlias()),
            isStale = accountPreferencesService.isCacheStale()
        )
        // The signature goes after the given body. A null signature adds nothing, because
        // getSignature turns it into an empty string.
        draft.body = body + getSignature(isReplyOrForwardDraft)
        return draft
    }

    private fun fetchMessage(messageId: String): Observable<Message> {
        // Runs the lookup again on each emission of the observed message, replaces the message's
        // body in place with that result, and emits the message unchanged if the lookup fails.
        return messageService.observeMessage(messageId).flatMapSingle { message ->
            messageService.getMessageHeaderIdById(messageId).map { body ->
                message.apply {
                    this.body = body
                }
            }.onErrorReturn { message }
        }
    }

    private fun nextTimestamp(threadId: Long): Long {
        // Example: if the clock reads 1000 and the thread's latest timestamp is 1500, the draft
        // gets 1501, so it still sorts last when the device clock lags.
        val currentTimestamp = Calendar.getInstance().timeInMillis
        val latestTimestamp = threadService.getLatestTimestamp(threadId) + 1
        return max(currentTimestamp, latestTimestamp)
    }

    private fun fetchMessageWithFolder(messageId: String): Observable<Pair<Message, Folder>> {
        // zip pairs emissions by position, so the number of drafts produced is limited by
        // whichever source emits fewer items.
        return Observable.zip(
            fetchMessage(messageId),
            folderService.getDraftsFolder().toObservable()
        ) { message: Message, folder: Folder -> message to folder }
    }

    // endregion

    // region Draft From Other Sources

    fun createDraftFromClientId(clientId: Long, referenceIds: List<String>): Observable<Draft> {
        // Looks the message up by client id rather than server id; the footer is applied with a
        // null argument and no extra fields are added.
        return messageService.observeMessageByCid(clientId).map {
            val draft = DraftMessageMapper.toDraft(it)
            draft.referenceIds = referenceIds
            DraftFieldsApplier.applyFooter(draft, null)
            draft.date = nextTimestamp(it.threadId)
            saveDraft(draft)
            draft
        }
    }

    fun createDraftFromMessage(id: String, referenceIds: List<String>): Observable<Draft> {
        return fetchMessage(id).map {
            val draft = DraftMessageMapper.toDraft(it)
            // Unlike createDraftFromClientId, this path applies the extra fields before the
            // footer.
            DraftFieldsApplier.applyExtraFields(draft, null)
            DraftFieldsApplier.applyFooter(draft, null)
            draft.referenceIds = referenceIds
            draft.date = nextTimestamp(it.threadId)
            saveDraft(draft)
            draft
        }
    }

    /**
     * Unlike the other builders here, this one does not call saveDraft.
     */
    fun createThreadDraft(messageId: String, referenceIds: List<String>): Observable<Draft> {
        return fetchMessage(messageId).map {
            val draft = DraftMessageMapper.toDraft(it)
            draft.referenceIds = referenceIds
            draft.date = nextTimestamp(it.threadId)
            // When the stored message's cid differs from the draft's internal id, the file stored
            // under that internal id and this message id is deleted.
            if (it.cid != draft.internalId) {
                messageService.deleteMessageFileById(draft.internalId, messageId)
            }
            draft
        }
    }

    private fun saveDraft(draft: Draft): Draft {
        dataService.saveDraft(draft)
        return draft
    }

    private fun prefixSubject(prefix: String, subject: String): String {
        // Example with prefix "Fwd: ": "Re: Re: Plan" loses only one "Re: " and becomes "Fwd: Re:
        // Plan".
        return "$prefix${subject.removePrefix("Re: ").removePrefix("Fwd: ")}"
    }

    // endregion

    // region Footer

    fun getFooterUrl(): String {
        // The builder percent-encodes each query value, so utm_term carries the encoded account
        // domain safely.
        return Uri.Builder()
            .scheme("https")
            .authority("www.nova.example")
            .appendQueryParameter("utm_source", "nova_email")
            .appendQueryParameter("utm_medium", "composer")
            .appendQueryParameter("utm_campaign", "promo_in_footer")
            .appendQueryParameter("utm_term", UtmTermEncoder.encode(emailDomain))
            .build()
            .toString()
    }

    // endregion

    // region Signature

    private fun getSignature(forReplyOrForwardDraft: Boolean): String {
        // The flag asks the preferences for the signature variant used in replies and forwards;
        // when none is found, the result is an empty string.
        return accountPreferencesService.findSignature(forReplyOrForwardDraft)?.let { SignatureHtmlEditor.wrapSignature(it) }.orEmpty()
    }

    // endregion
}
