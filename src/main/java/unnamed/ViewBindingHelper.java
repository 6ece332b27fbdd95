package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Hands a bound layout's plain view (a separator with no binding of its own) to the binding that
 * holds it, as MainScreenBinding does with the help divider of the drawer.
 */
public final class ViewBindingHelper {

    private ViewBindingHelper() {
    }

    @NonNull
    public static View wrap(@NonNull View view) {
        return view;
    }
}
