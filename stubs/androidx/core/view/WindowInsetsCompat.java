// Stand-in for WindowInsetsCompat (androidx.core:core, an AAR): called members only, on the framework classes.
package androidx.core.view;

import android.view.WindowInsets;

/** Stand-in for androidx.core's WindowInsetsCompat (an AAR): the inset types used by the app. */
public final class WindowInsetsCompat {
    private WindowInsetsCompat() {
    }

    /** Inset types, the same bits as the framework's WindowInsets.Type. */
    public static final class Type {
        private Type() {
        }

        public static int ime() {
            return WindowInsets.Type.ime();
        }
    }
}
