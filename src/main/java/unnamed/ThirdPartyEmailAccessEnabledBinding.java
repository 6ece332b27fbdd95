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

    public ThirdPartyEmailAccessEnabledBinding(ConstraintLayout root2, ImageButton closeButton2, TextView nextStepsText2, ImageView thirdPartyEmailAccess2, TextView thirdPartyEnabledText2) {
        this.root = root2;
        this.closeButton = closeButton2;
        this.nextStepsText = nextStepsText2;
        this.thirdPartyEmailAccess = thirdPartyEmailAccess2;
        this.thirdPartyEnabledText = thirdPartyEnabledText2;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ThirdPartyEmailAccessEnabledBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflate without attaching so that bind() always receives the layout's own root; the
        // parent is attached separately only when z is true, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.third_party_email_access_enabled_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each child in a fixed order and records its id in i first, so the exception names
     * the first view that is missing. The root must be a ConstraintLayout or the cast fails.
     */
    public static ThirdPartyEmailAccessEnabledBinding bind(View view) {
        int i = R.id.close_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.close_button);
        if (imageButton != null) {
            i = R.id.next_steps_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.next_steps_text);
            if (textView != null) {
                i = R.id.third_party_email_access;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.third_party_email_access);
                if (imageView != null) {
                    i = R.id.third_party_enabled_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.third_party_enabled_text);
                    if (textView2 != null) {
                        return new ThirdPartyEmailAccessEnabledBinding((ConstraintLayout) view, imageButton, textView, imageView, textView2);
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
