package unnamed;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * View binding of views found by id under a root view. A grey placeholder row shown while reminder
 * choices load. Bound to a part of a larger layout.
 */
public final class SkeletonRowBinding {

    @NonNull
    private final View rootView;

    private SkeletonRowBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static SkeletonRowBinding bind(@NonNull View rootView) {
        return new SkeletonRowBinding(rootView);
    }
}
