/*
 * Maps each contact's email to its name, or to the email when it has no name.
 */
package to.go.bratanix

import unnamed.Contact

internal object ContactNameMapper : (List<Contact>) -> Map<String, String> {
    override fun invoke(contacts: List<Contact>): Map<String, String> {
        return contacts.associate { it.email!! to (it.name ?: it.email!!) }
    }
}
