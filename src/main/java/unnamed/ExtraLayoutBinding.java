package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View binding of views found under a root view. The extra part of a message row that MessageItemViewBinding holds as a whole: only its root.
 */
public final class ExtraLayoutBinding {

    @NonNull
    private final View rootView;

    private ExtraLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtraLayoutBinding bind(@NonNull View rootView) {
        return new ExtraLayoutBinding(rootView);
    }
}
