/*
 * Starts a Gmail sync, tags the source as feature_intro_nudge, then pushes an
 * AddGmailAccountFragment for the fragment's email.
 */
package to.go.bratanix

import email.titan.app.R
import kotlin.jvm.internal.Lambda
import to.go.bratanix.addGmailAccount.AddGmailAccountFragment

class AddGmailNudgeAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val viewModel = ThreadsFragment.getModelOf(fragment)
        viewModel.syncGmail()
        val viewModel2 = ThreadsFragment.getModelOf(fragment)
        viewModel2.trackSource("feature_intro_nudge")
        // The fragment's email fills both address arguments.
        val addGmailFragment = AddGmailAccountFragment.newInstance(AddGmailAccountFragment.AddGmailUiType.FeatureIntroNudge, fragment.getEmail(), fragment.getEmail())
        // Added rather than replaced, under back-stack name add-gmail-account, so Back pops this
        // transaction.
        fragment.getParentFragmentManager().beginTransaction().add(R.id.fragment_container, addGmailFragment).addToBackStack("add-gmail-account").commit()
    }
}
