package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the account screens opened over the home screen report back to it. */
class AccountSwitcherViewModel : ViewModel() {
    sealed class Event {
        /** A Gmail account was linked to the mailbox. */
        object GmailAccountAdded : Event()
    }

    private val events = MutableLiveData<Event?>()

    fun events(): LiveData<Event?> = events

    fun onGmailAccountAdded() {
        events.value = Event.GmailAccountAdded
    }
}
