// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Glide's own loaders: a URL, a URI (http, content, file, android.resource), a file or a path, to a stream. */
final class StreamLoaders {
    private StreamLoaders() {
    }

    static void register(Context context, Registry registry) {
        registry.append(Uri.class, InputStream.class, factory(uri -> open(context, uri)));
        registry.append(String.class, InputStream.class, factory(text -> open(context, toUri(text))));
        registry.append(File.class, InputStream.class, factory(file -> open(context, Uri.fromFile(file))));
        registry.append(URL.class, InputStream.class, factory(url -> open(context, Uri.parse(url.toString()))));
    }

    private interface Opener<M> {
        Opened open(M model) throws IOException;
    }

    private static final class Opened {
        final InputStream stream;
        final DataSource source;

        Opened(InputStream stream, DataSource source) {
            this.stream = stream;
            this.source = source;
        }
    }

    private static Uri toUri(String text) {
        Uri uri = Uri.parse(text);
        return uri.getScheme() == null ? Uri.fromFile(new File(text)) : uri;
    }

    private static Opened open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            int code = connection.getResponseCode();
            // Any status outside 2xx fails. HttpURLConnection follows same-protocol redirects by
            // itself, but unlike Glide's own HTTP fetcher, this stub follows no redirect between
            // http and https and sets no timeout.
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("Request failed with status code: " + code);
            }
            return new Opened(connection.getInputStream(), DataSource.REMOTE);
        }
        if ("file".equals(scheme)) {
            return new Opened(new FileInputStream(uri.getPath()), DataSource.LOCAL);
        }
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("Nothing to read at " + uri);
        }
        return new Opened(stream, DataSource.LOCAL);
    }

    private static <M> ModelLoaderFactory<M, InputStream> factory(Opener<M> opener) {
        return new ModelLoaderFactory<M, InputStream>() {
            @Override
            public ModelLoader<M, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new ModelLoader<M, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(M model, int width, int height, Options options) {
                        return new LoadData<>(new ObjectKey(model), new Fetcher<>(opener, model));
                    }

                    @Override
                    public boolean handles(M model) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        };
    }

    private static final class Fetcher<M> implements DataFetcher<InputStream> {
        private final Opener<M> opener;
        private final M model;
        private Opened opened;

        Fetcher(Opener<M> opener, M model) {
            this.opener = opener;
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                opened = opener.open(model);
                callback.onDataReady(opened.stream);
            } catch (IOException | RuntimeException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (opened != null) {
                try {
                    opened.stream.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
        }

        /**
         * Cancelling does nothing in this stub, unlike Glide's fetchers, which stop a load in
         * progress.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        /** Remote for http(s); known only once opened, so a fetcher not yet run says LOCAL. */
        @Override
        public DataSource getDataSource() {
            return opened != null ? opened.source : DataSource.LOCAL;
        }
    }
}
