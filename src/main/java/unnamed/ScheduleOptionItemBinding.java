package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import email.titan.app.R;

/**
 * View binding of views found by id under a root view. One choice of the schedule send dialog: a
 * label over the time it stands for. Bound to a part of a larger layout.
 */
public final class ScheduleOptionItemBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView subtitle;

    private ScheduleOptionItemBinding(@NonNull View rootView, @NonNull TextView label, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.label = label;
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
    public static ScheduleOptionItemBinding bind(@NonNull View rootView) {
        TextView label = rootView.findViewById(R.id.label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.label));
        }
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
        }
        return new ScheduleOptionItemBinding(rootView, label, subtitle);
    }
}
