/*
 * Describes a select clause: register, result-processing and cancellation-handler functions, plus
 * a result.
 */
package unnamed

internal interface SelectClauseDefinition {
    val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>

    val processResFunc: Function3<Any, Any?, Any?, Any?>

    val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function1<Throwable, Unit>>

    val result: Any?
}
