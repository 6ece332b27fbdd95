/*
 * Holds the three nudge button label lambdas, each built once as a composable lambda instance
 * around its content object with the same key that object passes to traceEventStart.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.composableLambdaInstance

object CreateNewMailboxesNudgeSingletons {
  /**
   * Built once when the object is first used and shared by every caller afterwards.
   */
  val continueButtonLambda: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    -2036114088,
    false,
    ContinueButtonContent
  ) as Function3<RowScope, Composer, Int, Unit>
  val remindMeLaterButtonLambda: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    413487382,
    false,
    RemindMeLaterButtonContent
  ) as Function3<RowScope, Composer, Int, Unit>
  val doNotShowAgainButtonLambda: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    -1980378197,
    false,
    DoNotShowAgainButtonContent
  ) as Function3<RowScope, Composer, Int, Unit>
}
