/*
 * Shows a multi-choice dialog of guest access options whose checked set is kept as a suffix:
 * picking an option also checks every later one and locks those later rows. The checkbox state
 * lives in daysState.selected of the activity-scoped CreateEventViewModel, and setCheckedItems
 * writes to it on every toggle. OK turns the checked labels into a summary and calls saveDraft,
 * while Cancel, back or an outside tap call restoreDraft instead. onDialogShow reapplies the
 * suffix rule to the stored array once the list exists, because the builder alone only sets the
 * raw checks.
 */
package to.go.bratanix.calendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseLoggedInDialogFragment
import unnamed.injector

/**
 * Number of options handled; the loops assume guestAccessOptions and daysState.selected have at
 * least this many entries.
 */
private const val GUEST_ACCESSES_SIZE = 3

class CreateEventGuestAccessDialog : BaseLoggedInDialogFragment() {

    @Inject
    lateinit var viewModelProvider: Provider<CreateEventViewModel>

    private lateinit var viewModel: CreateEventViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector()!!.dispatcher
            ?.injectCreateEventGuestAccessDialog(this@CreateEventGuestAccessDialog) ?: return
        // The same instance as every other user of the activity's ViewModelProvider, so daysState
        // changes made here are visible to them.
        viewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return viewModelProvider.get() as T
                }
            })[CreateEventViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val guestAccessOptions = resources.getStringArray(R.array.guestAccessOptions)
            val builder = AlertDialog.Builder(it, R.style.DialogStyle)
            builder.setTitle(R.string.guest_access)
                .setMultiChoiceItems(
                    guestAccessOptions,
                    viewModel.daysState.selected
                ) { dialog, which, isChecked ->
                    onGuestAccessChecked(dialog, which, isChecked)
                }
                .setPositiveButton(R.string.ok) { dialog, which ->
                    onOkClicked(guestAccessOptions, dialog, which)
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    onCancelClicked(dialog, which)
                }
            val dialog = builder.create()
            dialog.setOnShowListener { dialog ->
                onDialogShow(dialog)
            }
            return@let dialog
        } ?: error("CreateEventGuestAccessDialog : Activity cannot be null")


    }

    private fun onGuestAccessChecked(
        dialog: DialogInterface,
        i: Int,
        isChecked: Boolean
    ) {
        // Example with three options: checking index 1 checks 1 and 2 and disables row 2, leaving
        // row 0 free.
        if (isChecked) {
            setCheckedItems(i)
            setItemsEnabledFrom(i + 1)
        } else {
            // Unchecking i moves the start of the suffix to i + 1. Unchecking 0 leaves 1 and 2
            // checked, with row 1 usable and row 2 disabled. Unchecking 2 gives
            // setCheckedItems(3), which clears every option.
            setCheckedItems(i + 1)
            if (i + 1 < GUEST_ACCESSES_SIZE) {
                val alertDialog = dialog as AlertDialog
                // isClickable = false lets the list handle taps on this row again, undoing what
                // setItemsEnabledFrom left on it.
                alertDialog.listView.getChildAt(i + 1).isEnabled = true
                alertDialog.listView.getChildAt(i + 1).isClickable = false
            }
            setItemsEnabledFrom(i + 2)
        }
    }

    private fun onOkClicked(
        guestAccessOptions: Array<String>,
        dialog: DialogInterface?,
        which: Int
    ) {
        val listOfCheckedItems = mutableListOf<String>()
        // Labels are collected in option order, so the summary lists checked options from first to
        // last.
        for (j in 0 until GUEST_ACCESSES_SIZE) {
            if (viewModel.daysState.selected[j]) {
                listOfCheckedItems.add(guestAccessOptions[j])
            }
        }
        viewModel.daysState.updateSummary(ArrayList(listOfCheckedItems))
        viewModel.daysState.saveDraft()
    }

    private fun onCancelClicked(
        dialog: DialogInterface,
        which: Int
    ) {
        viewModel.daysState.restoreDraft()
        // cancel() also reaches onCancel through the DialogFragment, so restoreDraft runs a second
        // time there.
        dialog.cancel()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back key or outside tap also discards the choices made in this dialog.
        viewModel.daysState.restoreDraft()
        super.onCancel(dialog)
    }

    private fun onDialogShow(dialog: DialogInterface) {
        // The first selected index decides the state; with none selected, setCheckedItems(3)
        // unchecks all three and nothing is disabled.
        if (viewModel.daysState.selected[0]) {
            setCheckedItems(0)
            setItemsEnabledFrom(1)
        } else if (viewModel.daysState.selected[1]) {
            setCheckedItems(1)
            setItemsEnabledFrom(2)
        } else if (viewModel.daysState.selected[2]) {
            setCheckedItems(2)
        } else {
            setCheckedItems(3)
        }
    }


    // Checks every option from index i onward and unchecks the ones before it
    private fun setCheckedItems(i: Int) {
        var isItemChecked = false
        for (j in 0 until GUEST_ACCESSES_SIZE) {
            if (j == i) isItemChecked = true
            (dialog as AlertDialog).listView.setItemChecked(j, isItemChecked)
            viewModel.daysState.selected[j] = isItemChecked
        }
    }

    // Greys out the options from index i onward
    private fun setItemsEnabledFrom(i: Int) {
        // A start index of GUEST_ACCESSES_SIZE or more skips the loop, so passing i + 2 past the
        // end does nothing.
        for (j in i until GUEST_ACCESSES_SIZE) {
            (dialog as AlertDialog).listView.getChildAt(j).isEnabled = false
            (dialog as AlertDialog).listView.getChildAt(j).isClickable = true
        }
    }
}
