/*
 * CancellationException subtype carrying only a message, so generic cancellation handling catches
 * it.
 */
package unnamed

import java.util.concurrent.CancellationException

class CancelledException(message: String) : CancellationException(message)
