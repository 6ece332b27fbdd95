/*
 * Keeps a local contact cache in step with a remote contact service, uploads phone contacts, runs
 * contact searches and reports contact events. A server sync is a chain of pages: startSyncIfIdle
 * sets a flag, fetchSyncContacts requests a page with the stored sync token, and
 * storeSyncedContacts writes it through the DAO and either fetches again or clears the flag. Phone
 * contacts are read in ascending last-updated order and uploaded in batches, each batch moving a
 * stored timestamp forward so the next read starts after it. scheduleSync runs whenever the
 * background monitor fires and starts the resync, upload and lookup work. Every subscription made
 * here is added to the shared CompositeDisposable.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import androidx.work.ListenableWorker
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import to.go.zentarel.LookupContactWorker
import to.go.zentarel.UploadContactWorker
import to.go.velrelia.RemoteConfigManager
import androidx.work.NetworkType
import androidx.work.WorkRequest
import androidx.core.content.ContextCompat
import io.reactivex.rxkotlin.addTo

/**
 * selfEmail is the email sent with each sync request, and it is also compared with
 * currentEmail.get() before any upload is queued; disposables collects every subscription this
 * class makes, including the one registered in init.
 */
class ContactSyncer(private val contactsApi: ContactRepository,
                    private val contactsDao: ContactDao,
                    private val contactStore: ContactStore,
                    private val medusaEventManager: MailEventReporter,
                    private val defaultRetry: DefaultRetry,
                    private val importContactsBannerStore: ContactsBannerStore,
                    private val workQueue: WorkQueue,
                    remoteConfigManager: RemoteConfigManager,
                    backgroundMonitor: BackgroundMonitor,
                    private val selfEmail: String,
                    private val currentEmail: Provider<String>,
                    private val context : Context,
                    private val disposables: CompositeDisposable) {

    /**
     * Stays true for a whole multi-page sync chain, not just for one request.
     */
    private val syncStarted = AtomicBoolean(false)

    /*Remote Configs*/
    private val resyncIntervalMinutes = RemoteConfigReader.getResyncIntervalMinutes(remoteConfigManager)
    /**
     * Converted once to milliseconds for enqueuePeriodic, while the resync interval stays in
     * minutes and is converted on each isResyncDue call.
     */
    private val lookupIntervalMillis = TimeUnit.MINUTES.toMillis(RemoteConfigReader.getLookupIntervalMinutes(remoteConfigManager))
    private val uploadIntervalDays = RemoteConfigReader.getUploadIntervalDays(remoteConfigManager)
    /**
     * Caps the rows in one getLocalContacts read, so it is also the size of each upload batch.
     */
    private val localContactsLimit = RemoteConfigReader.getLocalContactsLimit(remoteConfigManager)
    /**
     * Caps the rows returned by searchLocalContacts.
     */
    private val searchLimit = RemoteConfigReader.getSearchLimit(remoteConfigManager)

    init {
        // Runs every time the monitor's delayed background callback fires, and is not limited to
        // the first time; the returned disposable is kept so it is cleared with the rest.
        backgroundMonitor.onBackgroundDelayed {
            scheduleSync()
        }.addTo(disposables)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ContactSyncer::class.java, "contacts")
    }


    /**
     * Checks only READ_CONTACTS; the logged value is the raw permission code, not the boolean.
     */
    fun hasContactsPermission(context: Context): Boolean {
        val permissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
        logger.debug("contacts permission granted $permissionResult")
        return permissionResult == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Keeps universal contacts as they are and merges the others that share an email (case-insensitive).
     */
    fun mergeDuplicateContacts(contacts: List<Contact>): List<Contact> {
        val mergedList = ArrayList<Contact>()

        //Separate out the universal contacts
        val universalContacts = ArrayList(
                contacts.filter {
                    it.isUniversalContact
                })
        mergedList.addAll(universalContacts)

        //Now group together the rest
        val mergeable = ArrayList(contacts.filter {
            !it.isUniversalContact
        })
        // The first contact of each group is the accumulator and is changed in place; lowercasing
        // follows the device's default locale.
        val grouped = mergeable.groupingBy { it.email?.lowercase(Locale.getDefault()) }.reduce { _, curContact: Contact, newContact: Contact ->
            mergeContact(curContact, newContact)
        }
        mergedList.addAll(grouped.values)
        return mergedList
    }

    /**
     * Mutates and returns curContact. It fills only empty name fields, so across a group the first
     * non-empty value of each field wins, and the email and all other fields of the first contact
     * are kept.
     */
    fun mergeContact(curContact: Contact, newContact: Contact): Contact {
        if (curContact.name.isNullOrEmpty()) {
            curContact.name = newContact.name
        }
        if (curContact.firstName.isNullOrEmpty()) {
            curContact.firstName = newContact.firstName
        }
        if (curContact.lastName.isNullOrEmpty()) {
            curContact.lastName = newContact.lastName
        }
        return curContact
    }

    /**
     * The three steps are independent. Upload work is queued only when the current account is
     * selfEmail, the banner store allows it, the upload interval has passed and the permission is
     * granted. Lookup work is queued on every call.
     */
    private fun scheduleSync() {
        if (isResyncDue()) {
            startSyncIfIdle()
        }

        if (currentEmail.get() == selfEmail &&
            importContactsBannerStore.shouldShowBanner() &&
            isUploadDue() &&
            hasContactsPermission(context)) {

            workQueue.enqueueUnique(NetworkType.CONNECTED,
                    "upload_contacts",
                    UploadContactWorker::class,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    true)
        }

        workQueue.enqueuePeriodic(NetworkType.CONNECTED,
                LookupContactWorker::class,
                "lookup_contact",
                lookupIntervalMillis,
                WorkRequest.MIN_BACKOFF_MILLIS,
                true)
    }

    private fun fetchSyncContacts() {
        // Sends the stored syncToken as the cursor. On success storeSyncedContacts may call back
        // here for the next page. On error the flag is cleared so that a later startSyncIfIdle can
        // start again.
        contactsApi.syncContacts(SyncContactsRequest(email = selfEmail, cursor = contactStore.syncToken)).subscribe(::storeSyncedContacts) {
            logger.error("Failed to sync contacts", it)
            syncStarted.set(false)
        }.addTo(disposables)
    }

    fun startSyncIfIdle() {
        // Only one sync chain runs at a time. The flag is cleared only when the last page is
        // stored or fetching or storing a page fails, so later calls return early until then.
        if (syncStarted.getAndSet(true)) return
        fetchSyncContacts()
    }

    /**
     * Strictly greater than the interval. Example: with a 60-minute interval, a sync 61 minutes
     * ago gives 3,660,000 > 3,600,000, so it is due; one exactly 60 minutes ago is not.
     */
    fun isResyncDue(): Boolean {
        return System.currentTimeMillis() - contactStore.lastSyncTime > TimeUnit.MINUTES.toMillis(resyncIntervalMinutes)
    }

    fun findNameByEmail(email: String): Single<String> {
        return contactsDao.lookupNameByEmail(email)
    }

    fun findContactsByEmails(emails: List<String>): Observable<List<Contact>> {
        return contactsDao.lookupContacts(emails)
    }

    fun countContacts() = contactsDao.countContacts()

    /**
     * Picks only rows updated after the stored time. Because uploadContactsBatch moves that time
     * forward, repeated calls return successive batches.
     */
    fun getLocalContacts(context: Context): List<ContactInfo> {
        val selection = ContactsContract.CommonDataKinds.Email.CONTACT_LAST_UPDATED_TIMESTAMP + " > ?"
        val selectionArgs = arrayOf(contactStore.lastContactsUpdatedTime.toString())
        return readContacts(context, selection, selectionArgs, localContactsLimit)
    }

    /**
     * The term is wrapped in % for substring matching and bound once for each of the two
     * placeholders; any % or _ inside the term also acts as a wildcard.
     */
    fun searchLocalContacts(context: Context, searchTerm: String): List<ContactInfo> {
        val arg = "%$searchTerm%"
        val arg2 = "%$searchTerm%"
        val selection = ContactsContract.CommonDataKinds.Email.ADDRESS + " LIKE ?" + " OR " + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?"
        val selectionArgs = arrayOf(arg, arg2)
        return readContacts(context,selection, selectionArgs, searchLimit)
    }

    /**
     * Asks the provider for its _count column and parses the first row; a null cursor or an empty
     * result gives 0.
     */
    fun countEmailRows(context: Context): Int {
        val countCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, arrayOf("_count"), null, null, null)
        return countCursor?.use {
            if (it.moveToFirst())
                it.getString(0).toInt()
            else
                0
        } ?: 0
    }

    /**
     * The limit is appended to the sort order. The ascending timestamp order is what lets an
     * upload batch treat its last row as the newest.
     */
    private fun queryEmailRows(context: Context, projection: Array<String>, selection: String?, selectionArgs: Array<String>?, limit: Int): Cursor? {
        return context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, selection, selectionArgs, "${ContactsContract.CommonDataKinds.Email.CONTACT_LAST_UPDATED_TIMESTAMP} ASC LIMIT $limit")
    }

    /**
     * The cursor indexes 1 to 3 follow the projection order: display name, address, then the
     * timestamp, which is parsed to Long. The loop also stops at the limit if the provider returns
     * more rows.
     */
    private fun readContacts(context: Context, selection: String?, selectionArgs: Array<String>?, limit: Int): List<ContactInfo> {
        val contacts = ArrayList<ContactInfo>()

        val projection = arrayOf(
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.CONTACT_LAST_UPDATED_TIMESTAMP
        )

        val cursor = queryEmailRows(context, projection, selection, selectionArgs, limit)

        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    val name = it.getString(1)
                    val email = it.getString(2)
                    val lastUpdated = it.getString(3).toLong()
                    contacts.add(ContactInfo(name,
                            email,
                            lastUpdatedTimeStamp = lastUpdated,
                            isPhoneContact = true))
                    if (contacts.size >= limit) {
                        break
                    }
                } while (it.moveToNext())
            }
        }

        return contacts
    }

    /**
     * Same rule as isResyncDue, but in days. Example: 7 days is 604,800,000 ms.
     */
    fun isUploadDue(): Boolean {
        return System.currentTimeMillis() - contactStore.lastUploadTime > TimeUnit.DAYS.toMillis(uploadIntervalDays.toLong())
    }

    /**
     * Splits the trimmed term at its first space only. "Ann Lee Smith" searches first name "Ann"
     * and last name "Lee Smith", while "Ann" goes to the full-name search. After merging, at most
     * 10 are kept, and universal contacts fill those slots first.
     */
    fun searchContacts(searchTerm: String, flowType: ContentType): List<Contact> {
        val data = searchTerm.trim().split(' ', limit = 2)

        val searchResults = if (data.size == 2) {
            searchByFirstAndLastName(data[0], data[1], flowType)
        } else {
            searchByFullName(searchTerm.trim(), flowType)
        }.let(::mergeDuplicateContacts).take(10)

        logger.debug("Contacts returned for search query $searchTerm = $searchResults")

        return searchResults
    }

    private fun searchByFullName(searchTerm: String, flowType: ContentType): List<Contact> {
        // This when has no else branch, so these two branches must cover every ContentType.
        return when (flowType) {
            ContentType.MAIL_COMPOSE -> {
                val searchResultsByEmail = contactsDao.searchContactsByEmail(searchTerm)

                // Search frequent contacts, if no results.
                if (searchResultsByEmail.isEmpty()) {
                    contactsDao.searchFrequentContacts(searchTerm)
                } else {
                    searchResultsByEmail
                }
            }
            ContentType.CALENDAR_INVITE -> {
                val searchResults = contactsDao.searchContacts(searchTerm)

                // Search recent contacts, if no results.
                if (searchResults.isEmpty()) {
                    contactsDao.searchRecentContacts(searchTerm)
                } else {
                    searchResults
                }
            }
        }

    }

    /**
     * Unlike searchByFullName, a two-part search has no fallback query when it finds nothing.
     */
    private fun searchByFirstAndLastName(firstName: String, lastName: String, flowType: ContentType): List<Contact> {
        return when (flowType) {
            ContentType.MAIL_COMPOSE -> {
                contactsDao.findContactsByFullName(firstName, lastName)
            }
            ContentType.CALENDAR_INVITE -> {
                contactsDao.findContactsByName(firstName, lastName)
            }
        }

    }

    /**
     * Only reports an event; nothing is stored here.
     */
    fun saveContactList(i: Int, listName: String) {
        medusaEventManager.trackContactListEntered(i, listName)
    }

    fun reportContactLookup(query: String,
                            lookupType: String,
                            contactEmailIds: List<String>,
                            selectedContactEmail: String,
                            name: String?,
                            lastName: String?,
                            resultCount: Int,
                            checkboxSelected: Boolean) {

        // The three derived flags are case-sensitive substring checks of the query against name,
        // selected email and last name. A null name gives false.
        medusaEventManager.trackAutocompleteSuggestionsReturned(query,
                lookupType,
                contactEmailIds,
                selectedContactEmail,
                name,
                lastName,
                resultCount,
                contactStore.lastLookupTime,
                name?.contains(query) == true,
                selectedContactEmail.contains(query),
                lastName?.contains(query) == true,
                checkboxSelected)
    }

    fun trackContactsOpened() {
        medusaEventManager.trackMobileImportContactSuggestionUsed()
    }

    fun trackContactsClosed() {
        medusaEventManager.trackMobileServerSuggestionClicked()
    }

    /**
     * Asks for scores for both flows. Merging them into the DAO and stamping lastLookupTime happen
     * only when the returned Single is subscribed and succeeds. Errors are logged and still reach
     * the subscriber.
     */
    fun fetchContactScores(): Single<ContactScores> {
        return contactsApi.fetchContactScores(ContactScoresRequest(flows = arrayListOf(ContentType.MAIL_COMPOSE.value, ContentType.CALENDAR_INVITE.value))).
                map {
                    it.scores
                }.
                doOnSuccess {
                    contactsDao.mergeScores(it.primaryScores, it.secondaryScores)
                    contactStore.lastLookupTime = System.currentTimeMillis()
                    logger.debug("Contacts updated with indexes")
                }.
                doOnError {
                    logger.error("Contacts scores api failed", it)
                }
    }

    private fun storeSyncedContacts(response: SyncContactsResponse) {
        logger.debug("Inserting contacts in store, contacts size: " + response.contacts.size)
        // Stamped for every page received, before it is stored and even if storing then fails.
        contactStore.lastSyncTime = System.currentTimeMillis()

        // Deleted contacts and contacts without emails are passed to the DAO by id as removals;
        // every other contact is converted and written.
        val contactsWithoutEmails = response.contacts.filter { it.deleted || it.properties.emailList.isNullOrEmpty() }.map { it.id }

        val contactsWithEmails = response.contacts.filter {
            !contactsWithoutEmails.contains(it.id)
        }.map {
            it.toContact()
        }

        contactsDao.replaceContacts(contactsWithEmails, contactsWithoutEmails).subscribe({
            // The token is saved only after the DAO write succeeds, so a failed page is requested
            // again with the old token. The chain ends when syncToken equals nextSyncToken.
            contactStore.syncToken = response.syncToken
            //fetch next page in case there is more data
            if (response.syncToken != response.nextSyncToken) {
                fetchSyncContacts()
            } else {
                syncStarted.set(false)
            }
        }, {
            logger.warn("Failed to insert contacts : $contactsWithEmails and delete contacts with ids: $contactsWithoutEmails", it)
            syncStarted.set(false)
        }).addTo(disposables)
    }

    private fun uploadContactsBatch(contactsBatch: List<ContactInfo>): Observable<Unit> {
        // Turns the call into an Observable so it can join the repeat loop in uploadAllContacts,
        // and passes RetryHandler a fixed backoff of 5 seconds and a count of 3.
        return contactsApi.updateContactProperties(contactsBatch).
                toObservable<Unit>().
                retryWhen(
                        RetryHandler(
                                Backoff.Fixed,
                                5.seconds,
                                3,
                                defaultRetry.scheduler
                        )
                ).
                doOnComplete {
                    logger.debug("Local contacts sent to server successfully: " + contactsBatch.size)
                    // Rows are read in ascending timestamp order, so the last one is the newest
                    contactStore.lastContactsUpdatedTime = contactsBatch.last().lastUpdatedTimeStamp
                }.
                doOnError {
                    logger.debug("Failed to sync contacts batch with the server $it")
                }
    }


    fun uploadAllContacts(context: Context): Single<ListenableWorker.Result> {
        val stopUpload = AtomicBoolean(false)
        val totalContacts = AtomicInteger(0)
        // defer reads the phone contacts again on each repeat. Example: with a limit of 500 and
        // 1,200 new rows, the batches are 500, 500 and 200, then an empty read sets stopUpload and
        // the chain completes with a total of 1,200. Any batch error ends the whole chain with
        // that error.
        return Observable.defer {
            val localContacts = getLocalContacts(context)

            logger.debug("fetched local contacts: $localContacts")

            if (localContacts.isEmpty()) {
                stopUpload.set(true)

                Observable.empty<Unit>()
            } else {
                uploadContactsBatch(localContacts).doOnComplete {
                    totalContacts.addAndGet(localContacts.size)
                }
            }
        }.repeatUntil {
            stopUpload.get()
        }.doOnComplete {
            // Reads lastUploadTime before it is stamped below; swapping the two lines would always
            // report "resync".
            medusaEventManager.trackMobileContactSyncSuccessful(if (contactStore.lastUploadTime == 0L) "firstTime" else "resync", totalContacts.get())

            contactStore.lastUploadTime = System.currentTimeMillis()

            logger.debug("local contacts sync completed: " + contactStore.lastUploadTime)
        }.ignoreElements().toSingleDefault(ListenableWorker.Result.success()).doOnError { logger.debug("failed to upload contacts: $it") }
    }

    /**
     * Fire-and-forget: the result is only logged.
     */
    fun sendContactAction(contactId: Long) {
        contactsApi.sendAction(ContactActionRequest(contactId)).subscribe({
            logger.debug("Action api successful for contact id: $contactId")
        }, {
            logger.error("Action api failed", it)
        }).addTo(disposables)
    }

}
