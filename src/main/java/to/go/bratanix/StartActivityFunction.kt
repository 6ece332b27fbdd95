/*
 * Passes a nullable Intent straight to startActivity on the receiver, a MessageActivity.
 */
package to.go.bratanix

import android.content.Intent

class StartActivityFunction(private val receiver: Any?) : Function1<Intent?, Unit> {
    override fun invoke(intent: Intent?) {
        return (receiver as MessageActivity).startActivity(intent)
    }
}
