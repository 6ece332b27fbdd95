/*
 * Backs an autocomplete dropdown with contact suggestions: the Filter searches on each typed
 * constraint and publishes the resulting ContactInfo list into the adapter's backing list, which
 * getView binds into ContactItemBinding rows. In compose mode, results come first from the main
 * syncer, then from the other mail sessions' syncers, then from device contacts; each later stage
 * runs only while fewer than the remote-config limit have been gathered. Other recipient types use
 * the main syncer alone and drop entries that have the second-state flag. Two flags shared by
 * performFiltering and publishResults bracket a performance action from the first filtered
 * character to the first published list.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import email.titan.app.R
import to.go.bratanix.session.SessionsManager
import to.go.velrelia.RemoteConfigManager
import androidx.databinding.DataBindingUtil

public class ContactSuggestionAdapter(
    private val contactsService: ContactSyncer,
    private val context: Context,
    private val selfEmail: String,
    private val performanceTracker: PerformanceTracker,
    private val sessionsManager: SessionsManager,
    private val remoteConfigManager: RemoteConfigManager,
) : BaseAdapter(), Filterable {
    /**
     * Backing list for getCount, getItem and getView; publishResults replaces its whole content,
     * and logSuggestionSelected reads it for reporting.
     */
    private val contacts: MutableList<ContactInfo> = mutableListOf()
    /**
     * Set once the render action has started; it is cleared only by a null constraint, so later
     * keystrokes do not restart the measurement.
     */
    private var isFilterInProgress: Boolean = false
    private var hasRenderedResults: Boolean = false
    /**
     * Read once at construction, so a remote-config change takes effect only for a new adapter.
     */
    private val maxSuggestions = RemoteConfigReader.contactSuggestionLimit(remoteConfigManager)
    /**
     * Chooses the search path in performFiltering and is passed to searchContacts and to the
     * lookup reports.
     */
    public var recipientType: ContentType = ContentType.MAIL_COMPOSE

    override fun getCount(): Int = contacts.size

    override fun getItem(position: Int): ContactInfo = contacts[position]

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return if (resultValue is ContactInfo) {
                    // Entries with the second-state flag insert no text when chosen; other entries
                    // insert their email, or nothing when the email is null.
                    if (resultValue.hasSecondStateFlag()) "" else resultValue.email.orEmpty()
                } else {
                    resultValue?.toString().orEmpty()
                }
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint resets both flags, so this same call starts a fresh render
                // action, and the next publish with a non-null sequence stops it.
                if (constraint == null) {
                    isFilterInProgress = false
                    hasRenderedResults = false
                }

                // track how long it takes to render the list of contacts, from first
                // character entered
                if (isFilterInProgress == false) {
                    performanceTracker.startAction(
                        actionName = "autocomplete_list_render",
                        actionAttrs = emptyMap(),
                        eventId = "autocomplete_list_render",
                    )
                    isFilterInProgress = true
                }

                // The constraint is cast to String, so a non-String CharSequence would throw here;
                // null searches with an empty term.
                val term = constraint as String? ?: ""
                val newContacts = if (recipientType == ContentType.MAIL_COMPOSE) {
                    searchSuggestions(term)
                } else searchService(contactsService, term).filter { !it.hasSecondStateFlag() }

                val filterResult = FilterResults()

                filterResult.values = newContacts
                filterResult.count = newContacts.size

                return filterResult
            }

            override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
                // Null results leave the current list and view untouched.
                val newContacts = results?.values as List<ContactInfo>?
                if (newContacts != null) {
                    contacts.clear()
                    contacts.addAll(newContacts)
                    notifyDataSetChanged()
                    // The action is stopped only once per run, and only when a real sequence was
                    // published, with the result count as its attribute.
                    if (sequence != null && !hasRenderedResults) {
                        performanceTracker.stopAction(
                            eventId = "autocomplete_list_render",
                            eventAttrs = mapOf(
                                "totalResults" to newContacts.size
                            ),
                        )
                        hasRenderedResults = true
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        // A recycled view must carry a data binding, which is true of rows inflated here; a fresh
        // row needs a non-null parent.
        var binding: ContactItemBinding = when (convertView) {
            null -> ContactItemBinding.inflate(
                LayoutInflater.from(parent!!.context),
                parent,
                false,
            )

            else -> DataBindingUtil.getBinding<ContactItemBinding>(convertView)!!
        }
        val contact = getItem(position)
        // The displayed email is overwritten with a plural count of emailList, e.g. 3 addresses
        // gives the quantity string for 3. This changes the stored item, so getItem callers later
        // see the count text as the email.
        if (contact.hasSecondStateFlag()) {
            contact.email =
                context.resources.getQuantityString(
                    R.plurals.contact_list_recipient_count,
                    contact.emailList.size,
                    contact.emailList.size,
                )
        }
        binding.setContact(contact)
        return binding.root
    }

    public fun toSuggestion(contact: Contact): ContactInfo {
        // The comparison ignores case, so the user's own address shows the "me" string instead of
        // its name; a missing name becomes empty.
        val name = if (contact.email.equals(selfEmail, ignoreCase = true)) {
            context.getString(R.string.me)
        } else {
            contact.name ?: ""
        }
        return ContactInfo(
            name,
            contact.email,
            contact.id,
            contact.firstName,
            contact.lastName,
            contact.state,
            contact.emailList,
        )
    }

    public fun searchService(
        contactsService: ContactSyncer,
        searchTerm: String,
    ): List<ContactInfo> = contactsService
        .searchContacts(searchTerm, recipientType)
        .map {
            toSuggestion(it)
        }

    /**
     * Collected into an insertion-ordered set, so exact duplicates collapse and take keeps stage
     * order. Example: limit 8, primary search gives 6, other accounts give 4. The set then holds
     * 10, device contacts are skipped, and the first 8 are the 6 primary contacts followed by 2
     * from other accounts.
     */
    public fun searchSuggestions(searchTerm: String): List<ContactInfo> {
        val contacts = mutableSetOf<ContactInfo>()

        val remoteContacts = searchService(contactsService, searchTerm)
        contacts += remoteContacts

        if (contacts.size < maxSuggestions && sessionsManager.getMailSessions().size > 1) {
            val others = searchOtherAccounts(searchTerm, contacts)
            contacts += others
        }

        if (contacts.size < maxSuggestions && contactsService.hasContactsPermission(context)) {
            // android contacts below universal
            val androidContacts = searchDeviceContacts(context, searchTerm)
            contacts += excludeDuplicates(androidContacts, contacts)
        }

        return contacts.take(maxSuggestions)
    }

    /**
     * Matches on email alone, not on whole equality, so entries with the same address but
     * different names are still removed; two null emails also match.
     */
    public fun excludeDuplicates(
        otherContacts: List<ContactInfo>,
        contactsAdded: Set<ContactInfo>,
    ): List<ContactInfo> = otherContacts.filter { contact ->
        contactsAdded.none { it.email == contact.email }
    }

    /**
     * Sessions whose accountEmail equals selfEmail are skipped; unlike toSuggestion, this check is
     * case-sensitive.
     */
    public fun searchOtherAccounts(
        searchTerm: String,
        existingContacts: Set<ContactInfo>,
    ): List<ContactInfo> {
        val contacts = existingContacts.toMutableSet()
        val otherAccounts = sessionsManager.getMailSessions().filter { it.accountEmail != selfEmail }
        // Each account's results exclude emails already in existingContacts and in earlier
        // accounts, because the running set grows after each account.
        val otherContacts = otherAccounts.map { account ->
            val accountContacts = excludeDuplicates(searchService(account.getContactSyncer(), searchTerm), contacts)
            // later accounts skip the contacts already taken
            contacts.addAll(accountContacts)
            accountContacts
        }
        // Every contact from other accounts is copied with isUniversalContact set, which
        // logSuggestionSelected later reports as checkboxSelected.
        return ListInterleaver.interleave(otherContacts, 1).map { it.copy(isUniversalContact = true) }
    }

    public fun searchDeviceContacts(
        context: Context,
        searchTerm: String,
    ): List<ContactInfo> = contactsService.searchLocalContacts(context, searchTerm)

    public fun onContactClicked(contact: ContactInfo) {
        contactsService.saveContactList(contact.emailList.size, contact.name)
    }

    public fun logSuggestionSelected(
        query: String,
        position: Int,
    ) {
        // The selected item must have a non-null email or this throws. The report lists up to five
        // non-null emails from the current list and a one-based result position.
        val selection = getItem(position)
        contactsService.reportContactLookup(
            query = query,
            lookupType = recipientType.value,
            contactEmailIds = contacts.filterNot { it.email == null }.take(5).map { it.email!! },
            selectedContactEmail = selection.email!!,
            name = selection.firstName,
            lastName = selection.lastName,
            resultCount = (position + 1),
            checkboxSelected = selection.isUniversalContact,
        )
    }

    public fun resetSearch() {
        contactsService.trackContactsOpened()
    }

    public fun onViewPaused() {
        contactsService.trackContactsClosed()
    }

    /**
     * Reports a lookup with zero results, using "no match" placeholders in place of a selected
     * contact.
     */
    public fun reportNoMatch(query: String) {
        contactsService.reportContactLookup(
            query,
            recipientType.value,
            contactEmailIds = emptyList(),
            selectedContactEmail = "no match",
            name = "no match",
            lastName = "no match",
            resultCount = 0,
            checkboxSelected = false,
        )
    }

    public fun setSelectedAccount(accountId: Long) {
        contactsService.sendContactAction(accountId)
    }

    public companion object {
        public const val MAX_DISPLAYED: Int = 8
    }
}
