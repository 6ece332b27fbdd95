// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.engine.cache;

import android.content.Context;
import com.bumptech.glide.load.Key;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache in the app's cache folder ("image_manager_disk_cache") of at most the given size:
 * once a put passes it, the least recently used files go first.
 */
public class InternalCacheDiskCacheFactory implements DiskCache.Factory {
    private final Context context;
    private final long diskCacheSize;

    public InternalCacheDiskCacheFactory(Context context, long diskCacheSize) {
        this.context = context;
        this.diskCacheSize = diskCacheSize;
    }

    @Override
    public DiskCache build() {
        File directory = new File(context.getCacheDir(), "image_manager_disk_cache");
        return new FolderCache(directory, diskCacheSize);
    }

    private static final class FolderCache implements DiskCache {
        private final File directory;
        private final long maxSize;

        FolderCache(File directory, long maxSize) {
            this.directory = directory;
            this.maxSize = maxSize;
        }

        private File fileFor(Key key) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(digest);
                // Files are named by the 64-digit hex SHA-256 of the key alone, whereas Glide's
                // disk cache adds a ".0" suffix to each entry file.
                return new File(directory, String.format("%064x", new BigInteger(1, digest.digest())));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public synchronized File get(Key key) {
            File file = fileFor(key);
            if (!file.isFile()) {
                return null;
            }
            // Recency is kept in file modification times here, while Glide's disk cache records
            // access order in a journal file.
            file.setLastModified(System.currentTimeMillis());
            return file;
        }

        @Override
        public synchronized void put(Key key, Writer writer) {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                return;
            }
            File file = fileFor(key);
            File partial = new File(directory, file.getName() + ".tmp");
            if (writer.write(partial) && partial.renameTo(file)) {
                trim();
            } else {
                partial.delete();
            }
        }

        private void trim() {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            for (int i = 0; i < files.length && total > maxSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
