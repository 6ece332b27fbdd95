/*
 * A lifecycle holder that also exposes a back-press dispatcher.
 */
package unnamed

interface OnBackPressedOwner : LifecycleHolder {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
