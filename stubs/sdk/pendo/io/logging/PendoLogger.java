// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.logging;

import android.util.Log;

public final class PendoLogger {
    private static final String TAG = "Pendo";

    private PendoLogger() {
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
