package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import email.titan.app.R;

/**
 * View binding of views found by id under a root view. The "pick a date and time" choice of a
 * reminder dialog. Bound to a part of a larger layout.
 */
public final class PickDateTimeItemBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    private PickDateTimeItemBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static PickDateTimeItemBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
        }
        return new PickDateTimeItemBinding(rootView, title, subtitle);
    }
}
