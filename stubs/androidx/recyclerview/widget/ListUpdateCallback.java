package androidx.recyclerview.widget;

import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.recyclerview.widget.ListUpdateCallback (AndroidX recyclerview): receives
 * the updates that {@link DiffUtil.DiffResult} works out.
 */
public interface ListUpdateCallback {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, @Nullable Object payload);
}
