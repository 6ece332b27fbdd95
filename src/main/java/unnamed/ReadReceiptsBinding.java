package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import email.titan.app.R;

/**
 * View binding of read_receipts_paywall_content.xml. Paywall content of read receipts.
 */
public final class ReadReceiptsBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ReadReceiptsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadReceiptsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_receipts_paywall_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static ReadReceiptsBinding bind(@NonNull View rootView) {
        return new ReadReceiptsBinding((ConstraintLayout) rootView);
    }
}
