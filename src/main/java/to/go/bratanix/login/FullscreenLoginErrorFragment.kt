/*
 * Shows a login error full-screen. newInstance stores the error's message in the arguments under
 * "message". onCreateView reads it back into the inflated layout, sets the logo, and sends toolbar
 * navigation clicks to the activity's back dispatcher.
 */
package to.go.bratanix.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import email.titan.app.R

import to.go.bratanix.BaseFragment

import unnamed.FullscreenLoginError
import unnamed.FullscreenLoginErrorBinding

class FullscreenLoginErrorFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FullscreenLoginErrorBinding.inflate(inflater, container, false).apply {
            toolbar.setNavigationOnClickListener {
                // Going through the dispatcher lets any registered back callbacks run, just as a
                // system back press would.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            logo.setImageResource(R.drawable.titan_logo)
            // requireArguments throws if the fragment was created without arguments, as happens
            // when newInstance is bypassed.
            errorMessage.text = requireArguments().getCharSequence("message")
        }

        return binding.root
    }

    companion object {
        fun newInstance(error: FullscreenLoginError): FullscreenLoginErrorFragment {
            return FullscreenLoginErrorFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence("message", error.message)
                }
            }
        }
    }
}
