package androidx.viewpager2.adapter;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (AndroidX viewpager2): pages that
 * are fragments. The fragment of a page is made by createFragment when the page is first shown,
 * added to the fragment manager with the tag "f" + item id, and its view is put in the page's
 * frame. Fragments of items the adapter no longer contains are removed after a data change.
 * Fragments keep their state while their page is off screen.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager mFragmentManager;
    private final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();

    public FragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        mFragmentManager = fragmentManager;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                removeStaleFragments();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removeStaleFragments();
            }
        });
    }

    @NonNull
    public abstract Fragment createFragment(int position);

    /** The page's stable id; by default its position. */
    public long getItemId(int position) {
        return position;
    }

    /** Whether an item with the id is still among the pages; by default any id below the count. */
    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @NonNull
    @Override
    public final FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        Fragment fragment = mFragments.get(itemId);
        if (fragment == null) {
            fragment = createFragment(position);
            mFragments.put(itemId, fragment);
            mFragmentManager.beginTransaction().add(fragment, "f" + itemId).commitNow();
        }
        placeView(holder.getContainer(), fragment);
    }

    /** Puts the fragment's view in the page; a view not made yet is put there once the fragment starts. */
    private void placeView(final FrameLayout container, final Fragment fragment) {
        View view = fragment.getView();
        if (view == null) {
            fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_START && fragment.getView() != null) {
                    moveInto(container, fragment.getView());
                }
            });
            return;
        }
        moveInto(container, view);
    }

    private static void moveInto(FrameLayout container, View view) {
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeStaleFragments() {
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            long itemId = mFragments.keyAt(i);
            if (!containsItem(itemId)) {
                Fragment fragment = mFragments.valueAt(i);
                mFragments.removeAt(i);
                View view = fragment.getView();
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mFragmentManager.beginTransaction().remove(fragment).commitNow();
            }
        }
    }
}
