// Stand-in for WindowCompat (androidx.core:core, an AAR): called members only, on the framework classes.
package androidx.core.view;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/** Stand-in for androidx.core's WindowCompat (an AAR): the insets controller of a window. */
public final class WindowCompat {
    private WindowCompat() {
    }

    @NonNull
    public static WindowInsetsControllerCompat getInsetsController(@NonNull Window window, @NonNull View view) {
        return new WindowInsetsControllerCompat(window, view);
    }
}
