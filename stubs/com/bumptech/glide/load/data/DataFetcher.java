// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/** Fetches the data of one load, on a background thread, and hands it to the callback. */
public interface DataFetcher<T> {
    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }

    void loadData(Priority priority, DataCallback<? super T> callback);

    /** Releases what {@link #loadData} opened, once the data has been used. */
    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();
}
