/*
 * Looks up the toolbar and list of the manage-accounts screen once and keeps them as typed fields.
 * Either inflate path ends in bind, which finds each view under the root and fails at once if one
 * is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;

/**
 * View binding of activity_manage_accounts.xml. Manage accounts: a toolbar over the list of
 * mailboxes, customer accounts and linked Gmail accounts.
 */
public final class ActivityManageAccountsBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private: instances come only from bind, after each view was found.
     */
    private ActivityManageAccountsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManageAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params; use the
        // three-argument form when a parent exists.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind runs on the root itself, then added to the parent when
        // asked.
        View root = inflater.inflate(R.layout.activity_manage_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id under the root; a missing one throws with the name of its id.
     */
    @NonNull
    public static ActivityManageAccountsBinding bind(@NonNull View rootView) {
        MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        // The cast assumes the layout's root is a LinearLayout; another root type throws
        // ClassCastException here.
        return new ActivityManageAccountsBinding((LinearLayout) rootView, toolbar, recyclerView);
    }
}
