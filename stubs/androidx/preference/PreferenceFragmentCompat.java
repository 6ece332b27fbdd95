package androidx.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX preference): a fragment
 * showing a preference screen as a list. onCreatePreferences (called from onCreate, with the
 * root key from the arguments) sets the screen, usually from an XML resource; the view is a
 * RecyclerView of the screen's rows.
 */
public abstract class PreferenceFragmentCompat extends Fragment {
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    private PreferenceManager mPreferenceManager;
    private RecyclerView mList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString(ARG_PREFERENCE_ROOT));
    }

    public abstract void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey);

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mList = new RecyclerView(context);
        mList.setId(android.R.id.list);
        mList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mList.setLayoutManager(new LinearLayoutManager(context));
        bindPreferences();
        return mList;
    }

    @Override
    public void onDestroyView() {
        mList = null;
        super.onDestroyView();
    }

    private void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        if (mList != null) {
            mList.setAdapter(screen == null ? null : new PreferenceGroupAdapter(screen));
        }
    }

    @Nullable
    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceManager == null ? null : mPreferenceManager.getPreferenceScreen();
    }

    public void setPreferenceScreen(@Nullable PreferenceScreen preferenceScreen) {
        if (mPreferenceManager.setPreferences(preferenceScreen)) {
            bindPreferences();
        }
    }

    /** Shows the XML's screen, or the screen with the key inside it when rootKey is given. */
    public void setPreferencesFromResource(int preferencesResId, @Nullable String rootKey) {
        PreferenceScreen xmlRoot = mPreferenceManager.inflateFromResource(requireContext(), preferencesResId, null);
        Preference root = rootKey == null ? xmlRoot : xmlRoot.findPreference(rootKey);
        if (!(root instanceof PreferenceScreen)) {
            throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
        }
        setPreferenceScreen((PreferenceScreen) root);
    }

    @Nullable
    public <T extends Preference> T findPreference(@NonNull CharSequence key) {
        return mPreferenceManager == null ? null : mPreferenceManager.findPreference(key);
    }
}
