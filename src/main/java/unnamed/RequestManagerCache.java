/*
 * Caches one RequestManager per androidx Lifecycle. getOrCreate builds and stores a manager the
 * first time it sees a lifecycle and returns the stored manager after that. A destroy listener
 * removes the entry when that lifecycle is destroyed. The inner finder walks a fragment tree and
 * gathers the managers already cached for its fragments, which gives each new manager a view of
 * its descendants.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestManagerCache {
    /**
     * A plain HashMap with no locking; lookups and creation assert the main thread before touching
     * it.
     */
    public final Map<androidx.lifecycle.Lifecycle, RequestManager> requestManagers = new HashMap();
    public final RequestManagerRetriever.RequestManagerFactory factory;

    public RequestManagerCache(RequestManagerRetriever.RequestManagerFactory factory) {
        this.factory = factory;
    }


    public RequestManager getIfExists(androidx.lifecycle.Lifecycle lifecycle) {
        Util.assertMainThread();
        return requestManagers.get(lifecycle);
    }

    public RequestManager getOrCreate(Context context, com.bumptech.glide.Glide glide,
                               final androidx.lifecycle.Lifecycle lifecycle, FragmentManager childFragmentManager,
                               boolean hasParentSavedInstanceState) {
        Util.assertMainThread();
        RequestManager result = getIfExists(lifecycle);
        if (result == null) {
            LifecycleLifecycle current = new LifecycleLifecycle(lifecycle);
            result = factory.build(glide, current, new FragmentRequestManagerFinder(childFragmentManager), context);
            requestManagers.put(lifecycle, result);
            current.addListener(new LifecycleListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroy() {
                    requestManagers.remove(lifecycle);
                }
            });
            // With saved parent state, the new manager is started right here; otherwise this
            // method does not start it.
            if (hasParentSavedInstanceState) {
                result.onStart();
            }
        }
        return result;
    }

    public final class FragmentRequestManagerFinder implements RequestManagerTreeNode {
        public final FragmentManager fragmentManager;

        public FragmentRequestManagerFinder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public Set<RequestManager> getDescendants() {
            Set<RequestManager> result = new HashSet();
            collectRequestManagers(fragmentManager, result);
            return result;
        }

        /**
         * Walks depth-first: each fragment's children are collected before the fragment itself,
         * and only managers already in the cache are added, with none created. For example,
         * fragment A holding child B yields B's manager and then A's, when both exist; the HashSet
         * drops repeats.
         */
        public final void collectRequestManagers(FragmentManager fragmentManager, Set<RequestManager> output) {
            List<androidx.fragment.app.Fragment> activeFragments = fragmentManager.getFragments();
            for (int index = 0, size = activeFragments.size(); index < size; index++) {
                androidx.fragment.app.Fragment activeFragment = activeFragments.get(index);
                collectRequestManagers(activeFragment.getChildFragmentManager(), output);
                RequestManager requestManager = getIfExists(activeFragment.getLifecycle());
                if (requestManager != null) {
                    output.add(requestManager);
                }
            }
        }
    }
}
