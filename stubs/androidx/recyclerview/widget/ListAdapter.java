/*
 * Holds the caller's list with a read-only view over it, and submitList swaps both. It notifies a
 * full removal when the new list is null, a full insertion when the old one is null or empty, and
 * otherwise the diff worked out through the item callback.
 */
package androidx.recyclerview.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.ListAdapter (AndroidX recyclerview): an adapter over
 * a list that is replaced as a whole; each new list is compared with the shown one through the
 * item callback and only the differences are notified.
 *
 * The library compares on a background thread and switches lists afterwards on the main thread;
 * the stand-in compares at once, so the new list is current when submitList returns. As in the
 * library, submitting the list already shown does nothing.
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> mDiffCallback;
    private List<T> mList;
    private List<T> mReadOnlyList = Collections.emptyList();

    protected ListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    public void submitList(@Nullable List<T> list) {
        submitList(list, null);
    }

    public void submitList(@Nullable final List<T> list, @Nullable Runnable commitCallback) {
        if (list == mList) {
            if (commitCallback != null) {
                commitCallback.run();
            }
            return;
        }
        List<T> previous = mReadOnlyList;
        if (list == null) {
            int count = mList == null ? 0 : mList.size();
            mList = null;
            mReadOnlyList = Collections.emptyList();
            notifyItemRangeRemoved(0, count);
        } else if (mList == null || mList.isEmpty()) {
            mList = list;
            mReadOnlyList = Collections.unmodifiableList(list);
            notifyItemRangeInserted(0, list.size());
        } else {
            final List<T> oldList = mList;
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return list.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = list.get(newItemPosition);
                    if (oldItem != null && newItem != null) {
                        return mDiffCallback.areItemsTheSame(oldItem, newItem);
                    }
                    return oldItem == null && newItem == null;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = list.get(newItemPosition);
                    if (oldItem != null && newItem != null) {
                        return mDiffCallback.areContentsTheSame(oldItem, newItem);
                    }
                    return oldItem == null && newItem == null;
                }

                @Nullable
                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = list.get(newItemPosition);
                    return oldItem != null && newItem != null ? mDiffCallback.getChangePayload(oldItem, newItem) : null;
                }
            });
            mList = list;
            mReadOnlyList = Collections.unmodifiableList(list);
            result.dispatchUpdatesTo(this);
        }
        onCurrentListChanged(previous, mReadOnlyList);
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    @NonNull
    public List<T> getCurrentList() {
        return mReadOnlyList;
    }

    protected T getItem(int position) {
        return mReadOnlyList.get(position);
    }

    @Override
    public int getItemCount() {
        return mReadOnlyList.size();
    }

    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
    }
}
