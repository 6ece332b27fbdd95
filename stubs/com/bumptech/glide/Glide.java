// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Loads images in the background: a model goes through the registry's loaders to a stream, remote
 * data is kept in the disk cache, and the decoded bitmap is kept in a memory cache.
 * <p>
 * Without Glide's annotation processor, the app's {@link AppGlideModule} is found in the manifest,
 * as Glide finds its older modules: an application {@code <meta-data>} whose name is the module
 * class and whose value is "GlideModule".
 */
public class Glide {
    private static final String TAG = "Glide";
    private static Glide glide;

    private final Context context;
    private final Registry registry = new Registry();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, Object> viewRequests = new WeakHashMap<>();
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private DiskCache diskCache;
    final RequestOptions defaultRequestOptions;

    private Glide(Context context, GlideBuilder builder) {
        this.context = context;
        DiskCache.Factory factory = builder.diskCacheFactory != null
                ? builder.diskCacheFactory
                : new InternalCacheDiskCacheFactory(context, 250L * 1024 * 1024);
        this.diskCache = factory.build();
        this.defaultRequestOptions = builder.defaultRequestOptions;
        StreamLoaders.register(context, registry);
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    /** Glide of this application, built with the app's module on first use. */
    public static synchronized Glide get(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Unlike Glide, which builds its singleton once, this stub builds a new instance whenever
        // the application context differs from the one it holds, and it reads the app's module
        // again each time.
        if (glide == null || glide.context != application) {
            AppGlideModule module = findAppModule(application);
            GlideBuilder builder = new GlideBuilder();
            if (module != null) {
                module.applyOptions(application, builder);
            }
            glide = new Glide(application, builder);
            if (module != null) {
                module.registerComponents(application, glide, glide.registry);
            }
        }
        return glide;
    }

    public Registry getRegistry() {
        return registry;
    }

    private static AppGlideModule findAppModule(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            for (String key : metaData.keySet()) {
                if ("GlideModule".equals(metaData.get(key))) {
                    Object module = Class.forName(key).getDeclaredConstructor().newInstance();
                    if (module instanceof AppGlideModule) {
                        return (AppGlideModule) module;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            Log.w(TAG, "Could not set up the app's Glide module", e);
        }
        return null;
    }

    <T> void start(RequestBuilder<T> request, Target<T> target, boolean onMain) {
        // Glide clears an earlier request when a view gets a new one. This stub lets the earlier
        // load keep running and only drops its result in finish once a newer token has replaced it
        // for the same view.
        Object token = new Object();
        if (target instanceof ImageViewTarget) {
            synchronized (viewRequests) {
                viewRequests.put(((ImageViewTarget) target).view, token);
            }
        }
        target.onLoadStarted(drawable(request.placeholderDrawable, request.placeholderId));
        executor.execute(() -> {
            Object result = null;
            DataSource[] source = new DataSource[1];
            GlideException failure = null;
            try {
                result = load(request, source);
            } catch (GlideException e) {
                failure = e;
            } catch (Exception e) {
                failure = new GlideException("Failed to load resource", List.of(e));
            }
            Object loaded = result;
            GlideException error = failure;
            Runnable finish = () -> finish(request, target, token, loaded, source[0], error);
            if (onMain) {
                mainHandler.post(finish);
            } else {
                finish.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void finish(RequestBuilder<T> request, Target<T> target, Object token, Object result,
            DataSource source, GlideException error) {
        if (target instanceof ImageViewTarget) {
            synchronized (viewRequests) {
                if (viewRequests.get(((ImageViewTarget) target).view) != token) {
                    return;
                }
            }
        }
        RequestListener<Object> listener = (RequestListener<Object>) request.listener;
        Target<Object> anyTarget = (Target<Object>) target;
        if (error == null) {
            if (listener == null || !listener.onResourceReady(result, request.model, anyTarget, source, true)) {
                target.onResourceReady((T) result);
            }
        } else {
            if (listener == null || !listener.onLoadFailed(error, request.model, anyTarget, true)) {
                Drawable errorDrawable = drawable(request.errorDrawable, request.errorId);
                target.onLoadFailed(errorDrawable != null ? errorDrawable
                        : drawable(request.placeholderDrawable, request.placeholderId));
            }
        }
    }

    private Drawable drawable(Drawable drawable, int resourceId) {
        return drawable != null ? drawable : resourceId != 0 ? context.getDrawable(resourceId) : null;
    }

    private Object load(RequestBuilder<?> request, DataSource[] source) throws GlideException {
        Object model = request.model;
        if (model == null) {
            throw new GlideException("Received null model");
        }
        boolean circle = Boolean.TRUE.equals(request.circleCrop);
        if (request.transcodeClass == File.class) {
            return fetch(request, true, source);
        }
        if (model instanceof Drawable) {
            source[0] = DataSource.MEMORY_CACHE;
            return model;
        }
        if (model instanceof Integer) {
            source[0] = DataSource.LOCAL;
            Drawable drawable = context.getDrawable((Integer) model);
            if (circle && drawable instanceof BitmapDrawable) {
                return new BitmapDrawable(context.getResources(), circle(((BitmapDrawable) drawable).getBitmap()));
            }
            return drawable;
        }
        // The memory key is only the model's text plus the circle flag. Glide's keys also hold
        // size and options, so here two models with equal toString share a bitmap, and loads that
        // differ only in format share one entry.
        String memoryKey = model + (circle ? "#circle" : "");
        boolean useMemory = !Boolean.TRUE.equals(request.skipMemoryCache);
        Bitmap bitmap = useMemory ? memoryCache.get(memoryKey) : null;
        if (bitmap != null) {
            source[0] = DataSource.MEMORY_CACHE;
        } else {
            if (model instanceof Bitmap) {
                bitmap = (Bitmap) model;
                source[0] = DataSource.MEMORY_CACHE;
            } else {
                Object data = fetch(request, false, source);
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (request.format == DecodeFormat.PREFER_RGB_565) {
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                }
                bitmap = data instanceof File
                        ? BitmapFactory.decodeFile(((File) data).getPath(), options)
                        : BitmapFactory.decodeByteArray((byte[]) data, 0, ((byte[]) data).length, options);
                if (bitmap == null) {
                    throw new GlideException("Failed to decode the image of " + model);
                }
            }
            if (circle) {
                bitmap = circle(bitmap);
            }
            if (useMemory) {
                memoryCache.put(memoryKey, bitmap);
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The model's data through the first loader that delivers it: a disk-cache file, or bytes for
     * data not kept on disk. Remote data is kept unless the strategy is NONE; all data when a
     * file is asked for or the strategy is DATA.
     */
    private Object fetch(RequestBuilder<?> request, boolean asFile, DataSource[] source) throws GlideException {
        List<ModelLoader<Object, InputStream>> loaders = registry.loadersFor(request.model, InputStream.class);
        if (loaders.isEmpty()) {
            throw new GlideException("No loader for the model " + request.model.getClass().getName());
        }
        DiskCacheStrategy strategy = request.diskCacheStrategy != null ? request.diskCacheStrategy : DiskCacheStrategy.AUTOMATIC;
        List<Throwable> causes = new ArrayList<>();
        for (ModelLoader<Object, InputStream> loader : loaders) {
            // Width and height are always 0 here, so the image is decoded at full size, unlike
            // Glide, which sizes loads to the target.
            ModelLoader.LoadData<InputStream> loadData = loader.buildLoadData(request.model, 0, 0, new Options());
            if (loadData == null) {
                continue;
            }
            if (strategy != DiskCacheStrategy.NONE) {
                File cached = diskCache.get(loadData.sourceKey);
                if (cached != null) {
                    source[0] = DataSource.DATA_DISK_CACHE;
                    return cached;
                }
            }
            DataFetcher<InputStream> fetcher = loadData.fetcher;
            try {
                InputStream stream = fetchStream(fetcher);
                source[0] = fetcher.getDataSource();
                boolean keep = asFile || strategy.cachesData(source[0] == DataSource.REMOTE);
                if (!keep) {
                    return readAll(stream);
                }
                diskCache.put(loadData.sourceKey, file -> write(stream, file));
                File cached = diskCache.get(loadData.sourceKey);
                if (cached == null) {
                    throw new IOException("Could not write to the disk cache");
                }
                return cached;
            } catch (Exception e) {
                causes.add(e);
            } finally {
                fetcher.cleanup();
            }
        }
        throw new GlideException("Failed to load " + request.model, causes);
    }

    private static InputStream fetchStream(DataFetcher<InputStream> fetcher) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<InputStream> data = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream stream) {
                data.set(stream);
                done.countDown();
            }

            @Override
            public void onLoadFailed(Exception e) {
                error.set(e);
                done.countDown();
            }
        });
        done.await();
        if (error.get() != null) {
            throw error.get();
        }
        if (data.get() == null) {
            throw new IOException("The fetcher delivered no data");
        }
        return data.get();
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(stream, bytes);
        return bytes.toByteArray();
    }

    private static boolean write(InputStream stream, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            copy(stream, out);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "Could not write " + file, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    static final class ImageViewTarget implements Target<Drawable> {
        final ImageView view;

        ImageViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onResourceReady(Drawable resource) {
            view.setImageDrawable(resource);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }
    }

    static final class FutureResult<R> implements FutureTarget<R> {
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile R result;
        private volatile boolean failed;
        private volatile boolean cancelled;

        @Override
        public void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public void onResourceReady(R resource) {
            result = resource;
            done.countDown();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            failed = true;
            done.countDown();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (isDone()) {
                return false;
            }
            // Cancelling only releases waiters and the background load still runs, whereas Glide's
            // future clears its request.
            cancelled = true;
            done.countDown();
            return true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isDone() {
            return done.getCount() == 0;
        }

        @Override
        public R get() throws InterruptedException, ExecutionException {
            done.await();
            return outcome();
        }

        @Override
        public R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            if (!done.await(timeout, unit)) {
                throw new TimeoutException();
            }
            return outcome();
        }

        private R outcome() throws ExecutionException {
            if (cancelled) {
                throw new java.util.concurrent.CancellationException();
            }
            if (failed) {
                // The cause is a new GlideException that carries none of the load's causes, unlike
                // Glide's future, which wraps the failure from the load itself.
                throw new ExecutionException(new GlideException("Load failed"));
            }
            return result;
        }
    }
}
