package unnamed

import androidx.compose.runtime.Composer

object CreateNewMailboxesNudgeSingletons {
  /**
   * Each key here is also passed to traceEventStart in its content object. Change both together,
   * or the trace keys stop matching.
   */
  val continueButtonLambda: TriFunction<ModifierProvider, Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
    -2036114088,
    false,
    ContinueButtonContent
  ) as TriFunction<ModifierProvider, Composer, Int, Unit>
  val remindMeLaterButtonLambda: TriFunction<ModifierProvider, Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
    413487382,
    false,
    RemindMeLaterButtonContent
  ) as TriFunction<ModifierProvider, Composer, Int, Unit>
  val doNotShowAgainButtonLambda: TriFunction<ModifierProvider, Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
    -1980378197,
    false,
    DoNotShowAgainButtonContent
  ) as TriFunction<ModifierProvider, Composer, Int, Unit>
}
