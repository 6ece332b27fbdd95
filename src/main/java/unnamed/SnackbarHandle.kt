/*
 * Exposes message, optional action label and duration, plus show and dismiss.
 */
package unnamed

interface SnackbarHandle {
	val message: String
	val actionLabel: String?
	val duration: DisplayDuration

	fun show()
	fun dismiss()
}
