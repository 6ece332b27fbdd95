/*
 * Casts an untyped object to the platform OutcomeReceiver type.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverCompat {

    public static OutcomeReceiver cast(Object outcomeReceiver) {
        return (OutcomeReceiver) outcomeReceiver;
    }
}
