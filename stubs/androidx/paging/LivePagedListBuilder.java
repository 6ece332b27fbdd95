package androidx.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for androidx.paging.LivePagedListBuilder (AndroidX paging-runtime, an AAR; the paged
 * list itself comes from the served paging-common). build() gives a LiveData of PagedList: while
 * it is observed, a paged list is built on a background thread from a new DataSource of the
 * factory (its first page loaded), and built again from a new DataSource, from the last key
 * loaded, each time the one in use is invalidated. Later pages load on the background thread and
 * reach the list on the main thread.
 */
public final class LivePagedListBuilder<Key, Value> {
    private static ExecutorService sIoExecutor;

    private final DataSource.Factory<Key, Value> mDataSourceFactory;
    private final PagedList.Config mConfig;
    private PagedList.BoundaryCallback<Value> mBoundaryCallback;

    public LivePagedListBuilder(@NonNull DataSource.Factory<Key, Value> dataSourceFactory, @NonNull PagedList.Config config) {
        mDataSourceFactory = dataSourceFactory;
        mConfig = config;
    }

    @NonNull
    public LivePagedListBuilder<Key, Value> setBoundaryCallback(@Nullable PagedList.BoundaryCallback<Value> boundaryCallback) {
        mBoundaryCallback = boundaryCallback;
        return this;
    }

    @NonNull
    public LiveData<PagedList<Value>> build() {
        return new LivePagedList<>(mDataSourceFactory, mConfig, mBoundaryCallback, ioExecutor());
    }

    /** The background threads data sources load on, as the library's IO executor. */
    private static synchronized Executor ioExecutor() {
        if (sIoExecutor == null) {
            AtomicInteger count = new AtomicInteger();
            sIoExecutor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "arch_disk_io_" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            });
        }
        return sIoExecutor;
    }

    private static final class LivePagedList<Key, Value> extends LiveData<PagedList<Value>> {
        private final DataSource.Factory<Key, Value> mFactory;
        private final PagedList.Config mConfig;
        private final PagedList.BoundaryCallback<Value> mBoundaryCallback;
        private final Executor mFetchExecutor;
        private final Executor mMainExecutor;
        private final AtomicBoolean mInvalid = new AtomicBoolean(true);
        private final AtomicBoolean mComputing = new AtomicBoolean(false);
        private final DataSource.InvalidatedCallback mInvalidatedCallback = this::invalidate;
        private PagedList<Value> mList;
        private DataSource<Key, Value> mDataSource;

        LivePagedList(DataSource.Factory<Key, Value> factory, PagedList.Config config,
                PagedList.BoundaryCallback<Value> boundaryCallback, Executor fetchExecutor) {
            mFactory = factory;
            mConfig = config;
            mBoundaryCallback = boundaryCallback;
            mFetchExecutor = fetchExecutor;
            Handler main = new Handler(Looper.getMainLooper());
            mMainExecutor = main::post;
        }

        @Override
        protected void onActive() {
            if (mInvalid.get()) {
                mFetchExecutor.execute(this::refresh);
            }
        }

        private void invalidate() {
            if (mInvalid.compareAndSet(false, true)) {
                mMainExecutor.execute(() -> {
                    if (hasActiveObservers()) {
                        mFetchExecutor.execute(this::refresh);
                    }
                });
            }
        }

        /** Builds lists while invalid, one refresh at a time; posts the last one built. */
        private void refresh() {
            boolean computed;
            do {
                computed = false;
                if (mComputing.compareAndSet(false, true)) {
                    try {
                        PagedList<Value> value = null;
                        while (mInvalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            postValue(value);
                        }
                    } finally {
                        mComputing.set(false);
                    }
                }
            } while (computed && mInvalid.get());
        }

        @SuppressWarnings({"unchecked", "deprecation"})
        private PagedList<Value> compute() {
            Key initialKey = mList == null ? null : (Key) mList.getLastKey();
            if (mDataSource != null) {
                mDataSource.removeInvalidatedCallback(mInvalidatedCallback);
            }
            do {
                mDataSource = mFactory.create();
                mDataSource.addInvalidatedCallback(mInvalidatedCallback);
                mList = new PagedList.Builder<>(mDataSource, mConfig)
                        .setNotifyExecutor(mMainExecutor)
                        .setFetchExecutor(mFetchExecutor)
                        .setBoundaryCallback(mBoundaryCallback)
                        .setInitialKey(initialKey)
                        .build();
            } while (mList.isDetached());
            return mList;
        }
    }
}
