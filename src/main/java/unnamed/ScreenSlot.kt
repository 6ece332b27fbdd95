/*
 * Five fixed slots, and their declaration order sets each constant's ordinal.
 */
package unnamed

enum class ScreenSlot { TopBar, MainContent, Snackbar, Fab, BottomBar }
