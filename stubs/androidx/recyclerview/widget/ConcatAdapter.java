/*
 * Walks the parts in order and sums their item counts to turn a global position into a part and a
 * local position. Each part's view types map to global indices on first use, and a Forwarder per
 * part shifts its notices by that part's current offset.
 */
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.ConcatAdapter (AndroidX recyclerview): shows the rows
 * of several adapters one after another. Each adapter keeps its own view types (they are mapped
 * to types of their own here) and its changes are passed on at its offset.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerView.Adapter> mAdapters = new ArrayList<>();
    /** Global view type i stands for adapter mTypeOwners.get(i)'s own type mTypeLocal.get(i). */
    private final List<RecyclerView.Adapter> mTypeOwners = new ArrayList<>();
    private final List<Integer> mTypeLocal = new ArrayList<>();

    // The parts are fixed at construction here; the library also lets adapters be added and
    // removed later.
    @SafeVarargs
    public ConcatAdapter(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder>... adapters) {
        for (RecyclerView.Adapter adapter : adapters) {
            mAdapters.add(adapter);
            adapter.registerAdapterDataObserver(new Forwarder(adapter));
        }
    }

    private int offsetOf(RecyclerView.Adapter adapter) {
        int offset = 0;
        for (RecyclerView.Adapter each : mAdapters) {
            if (each == adapter) {
                return offset;
            }
            offset += each.getItemCount();
        }
        return -1;
    }

    /** The adapter holding the global position; local[0] becomes the position inside it. */
    private RecyclerView.Adapter locate(int position, int[] local) {
        int start = 0;
        for (RecyclerView.Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < start + count) {
                local[0] = position - start;
                return adapter;
            }
            start += count;
        }
        throw new IllegalArgumentException("Cannot find wrapper for " + position);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (RecyclerView.Adapter adapter : mAdapters) {
            total += adapter.getItemCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        RecyclerView.Adapter adapter = locate(position, local);
        int localType = adapter.getItemViewType(local[0]);
        for (int i = 0; i < mTypeOwners.size(); i++) {
            if (mTypeOwners.get(i) == adapter && mTypeLocal.get(i) == localType) {
                return i;
            }
        }
        mTypeOwners.add(adapter);
        mTypeLocal.add(localType);
        return mTypeOwners.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mTypeOwners.get(viewType).onCreateViewHolder(parent, mTypeLocal.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int[] local = new int[1];
        RecyclerView.Adapter adapter = locate(position, local);
        adapter.bindWithPayloads(holder, local[0], payloads);
    }

    // The library finds the part through the holder's binding and asks that part in turn. This
    // stub ignores the holder and resolves only adapters passed to the constructor, giving
    // NO_POSITION for any other.
    @Override
    public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
            @NonNull RecyclerView.ViewHolder viewHolder, int localPosition) {
        if (adapter == this) {
            return localPosition;
        }
        int offset = offsetOf(adapter);
        if (offset < 0 || localPosition < offset || localPosition >= offset + adapter.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        return localPosition - offset;
    }

    /** Passes one part's changes on at its offset. */
    private final class Forwarder extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter mAdapter;

        Forwarder(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyItemRangeChanged(offsetOf(mAdapter) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(offsetOf(mAdapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(offsetOf(mAdapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Adapters report moves one item at a time.
            int offset = offsetOf(mAdapter);
            notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    }
}
