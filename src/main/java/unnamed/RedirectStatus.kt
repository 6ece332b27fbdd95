/*
 * Lists four redirect outcomes: none, cancelled, redirected and redirect cancelled.
 */
package unnamed

enum class RedirectStatus {
    None,
    Cancelled,
    Redirected,
    RedirectCancelled,
}
