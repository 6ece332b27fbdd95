/*
 * Holds three on/off guest access choices, a draft copy of them, and a LiveData summary of the
 * chosen labels. Construction turns off the first choice, turns on the other two and posts their
 * labels from guestAccessOptions; saveDraft and restoreDraft copy the choices to and from the
 * draft.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import androidx.lifecycle.MutableLiveData

/**
 * View state for the guest access state selection.
 */
class GuestAccessState(context: Context) {

    val selected = BooleanArray(3)
    val draft = BooleanArray(3)

    val summary = MutableLiveData<String>()

    init {
        selected[0] = false
        for (index in 1 until 3) {
            selected[index] = true
        }

        val optionArray = context.resources.getStringArray(R.array.guestAccessOptions)
        val options = ArrayList<String>()
        for (index in selected.indices) {
            if (selected[index]) {
                options.add(optionArray[index])
            }
        }

        updateSummary(options)
    }

    fun saveDraft() {
        for (index in selected.indices) {
            draft[index] = selected[index]
        }
    }

    fun updateSummary(guestAccessList: ArrayList<String>) {
        // joinToString separates labels with ", ", and postValue lets this be called off the main
        // thread.
        summary.postValue(guestAccessList.joinToString())
    }

    fun restoreDraft() {
        for (index in selected.indices) {
            selected[index] = draft[index]
        }
    }
}
