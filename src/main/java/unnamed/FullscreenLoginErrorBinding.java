/*
 * Looks up the toolbar, logo and error-message views of the full-screen sign-in error layout and
 * keeps them with the root. If any view is absent, it fails at bind time. Both inflate overloads
 * end in bind, so the same checks cover views inflated here and views inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;

/**
 * View binding of fullscreen_login_error.xml. A sign-in error shown as a whole screen: toolbar,
 * logo and message.
 */
public final class FullscreenLoginErrorBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView errorMessage;

    /**
     * Private, so instances come only from bind, after each view has been found.
     */
    private FullscreenLoginErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ImageView logo, @NonNull TextView errorMessage) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.logo = logo;
        this.errorMessage = errorMessage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullscreenLoginErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. The view is added by hand when
        // attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fullscreen_login_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static FullscreenLoginErrorBinding bind(@NonNull View rootView) {
        // The search covers the given root and its descendants. A missing view throws before any
        // field is set.
        MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        ImageView logo = rootView.findViewById(R.id.logo);
        if (logo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logo));
        }
        TextView errorMessage = rootView.findViewById(R.id.error_message);
        if (errorMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error_message));
        }
        // The root must itself be a LinearLayout, or this cast throws ClassCastException.
        return new FullscreenLoginErrorBinding((LinearLayout) rootView, toolbar, logo, errorMessage);
    }
}
