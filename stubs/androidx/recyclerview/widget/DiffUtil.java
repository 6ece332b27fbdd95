package androidx.recyclerview.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.DiffUtil (AndroidX recyclerview): works out the
 * removals, insertions and changes that turn an old list into a new one.
 *
 * Common leading and trailing items are matched first; the rest is matched by a longest common
 * subsequence of "same item" pairs. Matched items whose contents differ are reported as changed
 * (with the callback's payload). Moves are reported as a removal and an insertion. A middle part
 * too large for the table (over a million pairs) is reported as replaced.
 */
public final class DiffUtil {
    private static final long MAX_TABLE_CELLS = 1_000_000L;

    private DiffUtil() {
    }

    /** Compares items of two lists given by position. */
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        @Nullable
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    /** Compares two items, for list adapters. */
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem);

        public abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);

        @Nullable
        public Object getChangePayload(@NonNull T oldItem, @NonNull T newItem) {
            return null;
        }
    }

    @NonNull
    public static DiffResult calculateDiff(@NonNull Callback cb) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        List<int[]> matches = new ArrayList<>();

        int prefix = 0;
        while (prefix < oldSize && prefix < newSize && cb.areItemsTheSame(prefix, prefix)) {
            matches.add(new int[] {prefix, prefix});
            prefix++;
        }
        int suffix = 0;
        while (suffix < oldSize - prefix && suffix < newSize - prefix
                && cb.areItemsTheSame(oldSize - 1 - suffix, newSize - 1 - suffix)) {
            suffix++;
        }

        int rows = oldSize - prefix - suffix;
        int columns = newSize - prefix - suffix;
        if (rows > 0 && columns > 0 && (long) (rows + 1) * (columns + 1) <= MAX_TABLE_CELLS) {
            matchMiddle(cb, prefix, rows, columns, matches);
        }
        for (int i = suffix - 1; i >= 0; i--) {
            matches.add(new int[] {oldSize - 1 - i, newSize - 1 - i});
        }

        boolean[] changed = new boolean[matches.size()];
        Object[] payloads = new Object[matches.size()];
        for (int i = 0; i < matches.size(); i++) {
            int[] match = matches.get(i);
            if (!cb.areContentsTheSame(match[0], match[1])) {
                changed[i] = true;
                payloads[i] = cb.getChangePayload(match[0], match[1]);
            }
        }
        return new DiffResult(oldSize, newSize, matches, changed, payloads);
    }

    /** Longest common subsequence of the middle parts, walked from the front. */
    private static void matchMiddle(Callback cb, int offset, int rows, int columns, List<int[]> matches) {
        int width = columns + 1;
        // lengths[i * width + j]: longest match of old[i..] and new[j..] (middle-relative indices)
        int[] lengths = new int[(rows + 1) * width];
        for (int i = rows - 1; i >= 0; i--) {
            for (int j = columns - 1; j >= 0; j--) {
                lengths[i * width + j] = cb.areItemsTheSame(offset + i, offset + j)
                        ? lengths[(i + 1) * width + j + 1] + 1
                        : Math.max(lengths[(i + 1) * width + j], lengths[i * width + j + 1]);
            }
        }
        int i = 0;
        int j = 0;
        while (i < rows && j < columns) {
            int here = lengths[i * width + j];
            if (here == 0) {
                break;
            }
            if (here == lengths[(i + 1) * width + j + 1] + 1 && cb.areItemsTheSame(offset + i, offset + j)) {
                matches.add(new int[] {offset + i, offset + j});
                i++;
                j++;
            } else if (lengths[(i + 1) * width + j] >= lengths[i * width + j + 1]) {
                i++;
            } else {
                j++;
            }
        }
    }

    /** The updates between two lists, handed on to an adapter or a {@link ListUpdateCallback}. */
    public static class DiffResult {
        private final int mOldSize;
        private final int mNewSize;
        private final List<int[]> mMatches;
        private final boolean[] mChanged;
        private final Object[] mPayloads;

        DiffResult(int oldSize, int newSize, List<int[]> matches, boolean[] changed, Object[] payloads) {
            mOldSize = oldSize;
            mNewSize = newSize;
            mMatches = matches;
            mChanged = changed;
            mPayloads = payloads;
        }

        public void dispatchUpdatesTo(@NonNull RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        }

        /**
         * Reports the updates from the end of the list backwards, so that each position given is
         * valid in the list as it stands after the updates reported before it.
         */
        public void dispatchUpdatesTo(@NonNull ListUpdateCallback updateCallback) {
            int oldEnd = mOldSize;
            int newEnd = mNewSize;
            for (int i = mMatches.size() - 1; i >= -1; i--) {
                int oldPosition = i >= 0 ? mMatches.get(i)[0] : -1;
                int newPosition = i >= 0 ? mMatches.get(i)[1] : -1;
                int removed = oldEnd - oldPosition - 1;
                int inserted = newEnd - newPosition - 1;
                if (removed > 0) {
                    updateCallback.onRemoved(oldPosition + 1, removed);
                }
                if (inserted > 0) {
                    updateCallback.onInserted(oldPosition + 1, inserted);
                }
                if (i >= 0 && mChanged[i]) {
                    updateCallback.onChanged(oldPosition, 1, mPayloads[i]);
                }
                oldEnd = oldPosition;
                newEnd = newPosition;
            }
        }
    }
}
