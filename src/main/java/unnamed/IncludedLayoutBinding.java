package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding of views found under a root view. A part of a larger layout that a binding holds as a whole (the fifth include of the composer, the parts of a message row): only its root.
 */
public final class IncludedLayoutBinding {

    @NonNull
    private final View rootView;

    private IncludedLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        return new IncludedLayoutBinding(rootView);
    }
}
