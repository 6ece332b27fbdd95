/*
 * Holds the two step texts of the auto-start instructions layout, found by id under a LinearLayout
 * root. Both inflate overloads end in bind, which throws at once if either view is missing, so
 * every returned binding has both.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import email.titan.app.R;

/**
 * View binding of xiaomi_app_auto_start.xml. The steps that turn on auto-start on Xiaomi phones.
 */
public final class XiaomiAppAutoStartBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView step1Text;
    @NonNull
    public final TextView step2Text;

    private XiaomiAppAutoStartBinding(@NonNull LinearLayout rootView, @NonNull TextView step1Text, @NonNull TextView step2Text) {
        this.rootView = rootView;
        this.step1Text = step1Text;
        this.step2Text = step2Text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XiaomiAppAutoStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XiaomiAppAutoStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent can still supply layout parameters; the view is
        // added only when attachToParent is set.
        View root = inflater.inflate(R.layout.xiaomi_app_auto_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static XiaomiAppAutoStartBinding bind(@NonNull View rootView) {
        TextView step1Text = rootView.findViewById(R.id.step1_text);
        if (step1Text == null) {
            // getResourceName gives the id's full resource name, so the message names the view the
            // layout lacks.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.step1_text));
        }
        TextView step2Text = rootView.findViewById(R.id.step2_text);
        if (step2Text == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.step2_text));
        }
        // The root must be a LinearLayout; any other root view fails this cast with a
        // ClassCastException.
        return new XiaomiAppAutoStartBinding((LinearLayout) rootView, step1Text, step2Text);
    }
}
