/*
 * Offers quick recurrence choices for a new event in a dialog. Does-not-repeat and daily each set
 * the shared view model's repeat option with a localized label, then dismiss. Custom dismisses and
 * then asks the host, through CustomRepeatFragmentHandler, to open the custom editor; cancel only
 * dismisses. The view model is resolved from the host activity's store, so a choice made here is
 * visible to the other screens of that activity.
 */
package to.go.bratanix.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import unnamed.CalendarItemBindingBase
import unnamed.injector
import javax.inject.Provider
import androidx.lifecycle.ViewModel

class CreateEventRepeatDialog : BaseLoggedInDialogFragment() {

    interface CustomRepeatFragmentHandler {
        fun onCustomRepeat()
    }

    private lateinit var customRepeatFragmentHandler: CustomRepeatFragmentHandler
    private lateinit var viewModel: CreateEventViewModel

    @Inject
    internal lateinit var viewModelProvider: Provider<CreateEventViewModel>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting fails with ClassCastException if the host activity does not implement
        // CustomRepeatFragmentHandler.
        customRepeatFragmentHandler = context as CustomRepeatFragmentHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.SimpleDialog)
        // Without a component nothing is injected and the view model stays unset
        injector()!!.dispatcher
            ?.injectCreateEventRepeatDialog(this) ?: return
        viewModel =
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProvider.get() as T
                }
            })[CreateEventViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No view is produced when injection was skipped, since the binding below needs the view
        // model.
        if (!::viewModel.isInitialized) return null
        val binding = CalendarItemBindingBase.inflate(inflater, null, false).apply {
            // The lifecycle owner lets the binding observe LiveData exposed by the view model.
            setLifecycleOwner(this@CreateEventRepeatDialog)
            setViewModel(this@CreateEventRepeatDialog.viewModel)
            doesNotRepeatButton.setOnClickListener {
                this@CreateEventRepeatDialog.viewModel.repeatHelper.setRepeatOption(
                    false,
                    false,
                    true,
                    getString(R.string.does_not_repeat)
                )
                dismiss()
            }
            repeatDailyButton.setOnClickListener {
                this@CreateEventRepeatDialog.viewModel.repeatHelper.setRepeatOption(
                    false,
                    true,
                    false,
                    getString(R.string.repeat_daily)
                )
                dismiss()
            }
            customRepeatButton.setOnClickListener {
                // Dismissing first closes this dialog before the host switches to the custom
                // editor.
                dismiss()
                customRepeatFragmentHandler.onCustomRepeat()
            }
            cancelButton.setOnClickListener { dismiss() }
        }
        return binding.root
    }
}
