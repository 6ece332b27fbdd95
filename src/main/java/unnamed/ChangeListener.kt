/*
 * Declares a callback interface whose one method receives a ChangeEvent.
 */
package unnamed

interface ChangeListener {
  fun notifyChanged(event: ChangeEvent)
}
