/*
 * Declares a type that exposes one account source through a read-only property.
 */
package unnamed

import to.go.bratanix.account.AccountSource as Source

interface CalendarRequestSource {
  val source: Source
}
