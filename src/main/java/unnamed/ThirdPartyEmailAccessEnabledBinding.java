package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import email.titan.app.R;

/**
 * View references for the third-party email access screen, filled in only through bind(), which
 * fails unless all four child views are present.
 */
public final class ThirdPartyEmailAccessEnabledBinding {
    public final ImageButton closeButton;
    public final TextView nextStepsText;
    public final ConstraintLayout root;
    public final ImageView thirdPartyEmailAccess;
    public final TextView thirdPartyEnabledText;

    public ThirdPartyEmailAccessEnabledBinding(ConstraintLayout root, ImageButton closeButton, TextView nextStepsText, ImageView thirdPartyEmailAccess, TextView thirdPartyEnabledText) {
        this.root = root;
        this.closeButton = closeButton;
        this.nextStepsText = nextStepsText;
        this.thirdPartyEmailAccess = thirdPartyEmailAccess;
        this.thirdPartyEnabledText = thirdPartyEnabledText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ThirdPartyEmailAccessEnabledBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflate without attaching so that bind() always receives the layout's own root; the
        // parent is attached separately only when attachToParent is true, and then viewGroup must not be null.
        View root = layoutInflater.inflate(R.layout.third_party_email_access_enabled_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order and records its id first, so the exception names
     * the first view that is missing. The root must be a ConstraintLayout or the cast fails.
     */
    public static ThirdPartyEmailAccessEnabledBinding bind(View view) {
        int id = R.id.close_button;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.close_button);
        if (closeButton != null) {
            id = R.id.next_steps_text;
            TextView nextStepsText = (TextView) ViewBindings.findChildViewById(view, R.id.next_steps_text);
            if (nextStepsText != null) {
                id = R.id.third_party_email_access;
                ImageView thirdPartyEmailAccess = (ImageView) ViewBindings.findChildViewById(view, R.id.third_party_email_access);
                if (thirdPartyEmailAccess != null) {
                    id = R.id.third_party_enabled_text;
                    TextView thirdPartyEnabledText = (TextView) ViewBindings.findChildViewById(view, R.id.third_party_enabled_text);
                    if (thirdPartyEnabledText != null) {
                        return new ThirdPartyEmailAccessEnabledBinding((ConstraintLayout) view, closeButton, nextStepsText, thirdPartyEmailAccess, thirdPartyEnabledText);
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
