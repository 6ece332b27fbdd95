/*
 * Callback that passes each string it receives to the activity's setBody.
 */
package to.go.bratanix

class SetBodyReference(private val activity: ComposerActivity) : (String) -> Unit{
    fun applyBody(body: String) {
        activity.setBody(body)
    }

    override fun invoke(p1: String) {
        applyBody(body = p1)
    }
}
