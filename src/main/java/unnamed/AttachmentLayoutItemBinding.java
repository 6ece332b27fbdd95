/*
 * Holds the root LinearLayout of the attachments layout together with its list and its paywall
 * button, all found by id when bound. inflate builds the views and hands the root to bind, which
 * checks that each view exists before the binding is made.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * View binding of attachment_layout_item.xml. The attachments of a message, with the button that
 * opens the paywall when attachments are locked.
 */
public final class AttachmentLayoutItemBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView attachmentList;
    @NonNull
    public final MaterialButton paywallButton;

    private AttachmentLayoutItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView attachmentList, @NonNull MaterialButton paywallButton) {
        this.rootView = rootView;
        this.attachmentList = attachmentList;
        this.paywallButton = paywallButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflating, never in the inflater; with attachToParent true, a
        // null parent makes addView throw.
        View root = inflater.inflate(R.layout.attachment_layout_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static AttachmentLayoutItemBinding bind(@NonNull View rootView) {
        // Searches the whole tree under the root, so the list may sit at any depth.
        RecyclerView attachmentList = rootView.findViewById(R.id.attachment_list);
        if (attachmentList == null) {
            // The resource name of the id goes into the message, so a layout that lacks the view
            // fails here, at bind time, with the view named.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.attachment_list));
        }
        MaterialButton paywallButton = rootView.findViewById(R.id.paywall_button);
        if (paywallButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.paywall_button));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new AttachmentLayoutItemBinding((LinearLayout) rootView, attachmentList, paywallButton);
    }
}
