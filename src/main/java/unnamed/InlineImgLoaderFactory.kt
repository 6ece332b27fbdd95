/*
 * Registers a Glide loader for InlineImgRes models and fetches each one over HTTP. build always
 * returns the same stateless Loader. Each load gets a new Fetcher, which opens the resolved URL,
 * hands the response stream to Glide and later closes it.
 */
package unnamed

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Lets Glide load a message's inline image ([InlineImgRes]): the image is read from its URL and
 * cached under the image's own key (message and file ids), not under the URL, which changes
 * between fetches.
 */
class InlineImgLoaderFactory : ModelLoaderFactory<InlineImgRes, InputStream> {
    /**
     * Loader holds no state, so one object serves every build.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<InlineImgRes, InputStream> = Loader

    override fun teardown() {}

    private object Loader : ModelLoader<InlineImgRes, InputStream> {
        override fun buildLoadData(model: InlineImgRes, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
            ModelLoader.LoadData(ObjectKey(model.cacheKey), Fetcher(model))

        /**
         * A model with an empty url is refused, so Glide never asks this loader to fetch it.
         */
        override fun handles(model: InlineImgRes): Boolean = model.url.isNotEmpty()
    }

    private class Fetcher(private val model: InlineImgRes) : DataFetcher<InputStream> {
        private var connection: HttpURLConnection? = null
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                // The url goes through ApiEndpoints.resolve before it is opened, the same way the
                // API base does in HttpClientFactory.
                val opened = URL(ApiEndpoints.resolve(model.url)).openConnection() as HttpURLConnection
                connection = opened
                val code = opened.responseCode
                // Only 2xx passes: 200 / 100 is 2, while 304 / 100 is 3, so a 304 fails with the
                // status in the message.
                if (code / 100 != 2) throw IOException("Inline image ${model.fileId}: status $code")
                // The stream is kept so that cleanup can close it after Glide has read it.
                stream = opened.inputStream.also(callback::onDataReady)
            } catch (e: IOException) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            stream?.close()
            connection?.disconnect()
        }

        override fun cancel() {
            // Only disconnects here; the stream is closed later in cleanup.
            connection?.disconnect()
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.REMOTE
    }
}
