/*
 * Runs the two-factor step of sign-in using the LoginViewModel held by the activity, so the
 * entered code and the earlier login state live in one model. If that model has no mail session,
 * the fragment pops itself off the back stack and builds no view. Otherwise it binds the layout to
 * the model and turns the help text into a link that reports the tap and opens the help page. It
 * also recolors the outlines of both verify buttons each time the model's error message changes.
 */
package to.go.bratanix

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.login.LoginViewModel
import io.reactivex.functions.Action
import unnamed.injector
import androidx.databinding.DataBindingUtil
import unnamed.Navigator
import unnamed.MutableLiveValue
import unnamed.FragmentTwoFaBinding
import unnamed.LoggerFactory
import androidx.databinding.Observable
import unnamed.clickableSpan
import io.reactivex.disposables.Disposables
import unnamed.addToFragment
import android.content.res.ColorStateList
import javax.inject.Provider

class TwoFAFragment : BaseFragment() {

    @Inject
    lateinit var loginViewModelProvider: Provider<LoginViewModel>

    /**
     * Taken from the activity's ViewModel store, so it is shared with every fragment of the
     * hosting activity.
     */
    private lateinit var model: LoginViewModel

    private lateinit var binding: FragmentTwoFaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector = injector()
        injector!!.repository.inject(this)
        initViewModel()

        // The pop is not immediate. onCreateView therefore checks the same flag and returns no
        // view, which also keeps onViewCreated from running.
        if (model.isMailSessionMissing) {
            logger.info("Session info is null, popping back to previous screen")
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::model.isInitialized || model.isMailSessionMissing) {
            return null
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_two_fa, container, false)
        // Lets the LiveData used by the layout's bindings update while this fragment is alive.
        binding!!.lifecycleOwner = this
        binding!!.model = model
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHelpLink()
        observeInputValidity()
        model.fetchRegionForTwoFa()
        super.onViewCreated(view, savedInstanceState)
    }

    fun setupHelpLink() {
        val helpText = getText(R.string.need_help_two_fa)
        val span = SpannableStringBuilder(helpText)
        // The span runs from 0 to the text's length, so a tap anywhere on the text opens the help.
        // LinkMovementMethod, set below, is what routes taps to the ClickableSpan.
        span.setSpan(
            clickableSpan { openTwoFactorHelp() },
            0,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.txtHelp.movementMethod = LinkMovementMethod()
        binding!!.txtHelp.text = span
    }

    fun observeInputValidity() {
        val errorMessage = model.errorMessage
        val observer = LinkColorUpdater(errorMessage, this)
        errorMessage.addOnPropertyChangedCallback(observer)
        // When the disposable added to the fragment is disposed, ColorObserverCleanup removes the
        // callback, so the model, which outlives this fragment, stops holding it. The outline
        // color changes only on a later change of the message, not for its current value.
        Disposables.fromAction(ColorObserverCleanup(errorMessage, observer)).addToFragment(this)
    }

    private fun initViewModel() {
        val activity = requireActivity()
        // The factory ignores modelClass and always returns a fresh LoginViewModel from the
        // provider. It is only called when the activity's store has none yet; after that, the
        // stored model is returned.
        model = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return loginViewModelProvider.get() as T
            }
        }).get(LoginViewModel::class.java)
    }

    private fun openTwoFactorHelp() {
        model.onHelpClicked()
        Navigator.openUrl(this, "https://support.mail.example/hc/en-us/articles/9825566326169-Login-with-Two-Factor-Authentication-2FA-")
    }

    // Callback to remove observer when leaving the fragment
    private class ColorObserverCleanup(
        private val liveValue: MutableLiveValue<String?>,
        private val observer: TwoFAFragment.LinkColorUpdater
    ) : Action {
        @Throws(Throwable::class)
        override fun run() {
            liveValue.removeOnPropertyChangedCallback(this.observer)
        }
    }

    private class LinkColorUpdater(
        private val liveValue: MutableLiveValue<String?>,
        private val fragment: TwoFAFragment
    ) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Any non-null error message gives orange_red outlines, and clearing it back to null
            // gives grey.
            val colorId = if (liveValue.get() != null) R.color.orange_red else R.color.grey
            val color = ContextCompat.getColor(fragment.requireContext(), colorId)

            fragment.binding!!.btnVerify.setStrokeColor(ColorStateList.valueOf(color))
            fragment.binding!!.btnVerifyGrey.setStrokeColor(ColorStateList.valueOf(color))
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(TwoFAFragment::class.java, "2fa-fragment")
    }
}
