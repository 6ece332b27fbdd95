// Stand-in for WindowInsetsControllerCompat (androidx.core:core, an AAR): called members only, on the framework classes.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat (an AAR): shows system bars or the
 * IME through the framework's WindowInsetsController (the view is focused first for the IME).
 */
public final class WindowInsetsControllerCompat {
    private final Window window;
    private final View view;

    WindowInsetsControllerCompat(Window window, View view) {
        this.window = window;
        this.view = view;
    }

    /** Shows the given WindowInsetsCompat.Type bars. */
    public void show(int types) {
        if ((types & WindowInsetsCompat.Type.ime()) != 0) {
            view.requestFocus();
        }
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.show(types);
        }
    }
}
