// Stand-in for binding-collection-adapter 2 (me.tatarka.bindingcollectionadapter2, an AAR): called members only.
package me.tatarka.bindingcollectionadapter2.collections;

import androidx.databinding.ObservableList;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A read-only observable list whose content is replaced with [update]; listeners hear which
 * positions changed, as worked out with the callback.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DiffObservableList<T> extends AbstractList<T> implements ObservableList<T> {

    /** Tells whether two items are the same thing, and whether its content changed. */
    public interface Callback<T> {
        boolean areItemsTheSame(T oldItem, T newItem);

        boolean areContentsTheSame(T oldItem, T newItem);
    }

    private final Callback<T> callback;
    private final List<OnListChangedCallback> listeners = new CopyOnWriteArrayList<>();
    private List<T> items = new ArrayList<>();

    public DiffObservableList(Callback<T> callback) {
        this.callback = callback;
    }

    // Only the shared leading run is matched, unlike the library's DiffUtil diff: going from old
    // [A, B, C] to new [A, C] gives 2 removed at 1 and 1 inserted at 1, where the library reports
    // only B removed.
    public void update(List<T> newItems) {
        List<T> old = items;
        items = new ArrayList<>(newItems);
        int common = 0;
        while (common < old.size() && common < items.size()
                && callback.areItemsTheSame(old.get(common), items.get(common))) {
            if (!callback.areContentsTheSame(old.get(common), items.get(common))) {
                for (OnListChangedCallback l : listeners) l.onItemRangeChanged(this, common, 1);
            }
            common++;
        }
        if (common < old.size()) {
            for (OnListChangedCallback l : listeners) l.onItemRangeRemoved(this, common, old.size() - common);
        }
        if (common < items.size()) {
            for (OnListChangedCallback l : listeners) l.onItemRangeInserted(this, common, items.size() - common);
        }
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.remove(callback);
    }
}
