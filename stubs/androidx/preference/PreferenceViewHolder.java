package androidx.preference;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for androidx.preference.PreferenceViewHolder (AndroidX preference): the holder of one
 * preference row, remembering the views it has looked up.
 */
public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mCachedViews = new SparseArray<>();

    PreferenceViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Nullable
    public View findViewById(int id) {
        View cached = mCachedViews.get(id);
        if (cached != null) {
            return cached;
        }
        View found = itemView.findViewById(id);
        if (found != null) {
            mCachedViews.put(id, found);
        }
        return found;
    }
}
