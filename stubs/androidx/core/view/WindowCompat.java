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
