package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableField

/**
 * The recipients of one address field of the composer (To, Cc or Bcc), observable by the layout's
 * binding, which reads and writes them as [addresses].
 */
class ContactInfoList : ObservableField<List<EmailAddress>>(emptyList()) {
    var addresses: List<EmailAddress>
        get() = get().orEmpty()
        set(value) = set(value)

    companion object {
        /**
         * Ties the three fields together: an address added to one of them leaves the other two, so a
         * recipient is in one field only.
         */
        fun link(vararg lists: ContactInfoList) {
            lists.forEach { list ->
                list.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        val emails = list.addresses.map { it.email.lowercase() }.toSet()
                        lists.filter { it !== list }.forEach { other ->
                            val kept = other.addresses.filter { it.email.lowercase() !in emails }
                            if (kept.size != other.addresses.size) other.set(kept)
                        }
                    }
                })
            }
        }
    }
}
