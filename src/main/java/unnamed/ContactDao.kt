/*
 * Declares the data-access operations for contacts, leaving queries, counting, searching, scoring,
 * inserting and deleting to a subclass and composing a few of them here. lookupContacts turns the
 * Single email query into an Observable. mergeScores calls prepareScores once and then applyScores
 * per contact id. replaceContacts deletes and then inserts inside one deferred callable.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

abstract class ContactDao {

    /**
     * Returns contacts matching the given emails
     */
    abstract fun queryContactsByEmails(emails: List<String>): Single<List<Contact>>

    abstract fun countContacts(): Single<Int>

    abstract fun searchContacts(searchTerm: String): List<Contact>

    abstract fun searchContactsByEmail(searchTerm: String): List<Contact>

    abstract fun findContactsByName(firstName: String, lastName: String): List<Contact>

    abstract fun findContactsByFullName(firstName: String, lastName: String): List<Contact>

    abstract fun searchRecentContacts(searchTerm: String): List<Contact>

    abstract fun searchFrequentContacts(searchTerm: String): List<Contact>

    abstract fun prepareScores()

    abstract fun applyScores(contactId: Long, mailScore: Long, calInvites: Long)

    abstract fun insertContacts(contacts: List<Contact>): List<Long>

    abstract fun deleteContacts(ids: List<Long>): Int

    abstract fun lookupNameByEmail(email: String): Single<String>

    fun lookupContacts(emails: List<String>): Observable<List<Contact>> =
        queryContactsByEmails(emails).toObservable()

    /**
     * Applies the mail and calendar scores of every contact found in either map, using 0 where a score is missing
     */
    open fun mergeScores(mailScores: Map<Long, Long>, calendarScores: Map<Long, Long>) {
        // prepareScores runs before any applyScores call, so whatever it sets up is in place for
        // every per-contact update.
        prepareScores()
        // The key union applies an id found in both maps only once; e.g. mail {1→5} and calendar
        // {1→2, 3→4} give applyScores(1,5,2) and applyScores(3,0,4).
        for (contactId in mailScores.keys.union(calendarScores.keys)) {
            applyScores(contactId, mailScores[contactId] ?: 0L, calendarScores[contactId] ?: 0L)
        }
    }

    fun replaceContacts(contactsToInsert: List<Contact>, contactIdsToDelete: List<Long>): Observable<List<Long>> =
        Observable.fromCallable<List<Long>> {
            // Deletion runs before insertion, and neither runs until the Observable is subscribed;
            // only the inserted ids are emitted, and the delete count is dropped.
            deleteContacts(contactIdsToDelete)
            insertContacts(contactsToInsert)
        }
}
