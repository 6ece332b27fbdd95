/*
 * Configures the app's Glide setup. It registers a loader so `InlineImgRes` models can be fetched
 * as `InputStream` data. It keeps the disk cache in the app's internal cache directory, capped at
 * 100 MB, and makes requests decode to RGB_565 by default. The annotation makes Glide's processor
 * generate the app's API class under the name "Glide".
 */
package to.go.bratanix.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import unnamed.InlineImgLoaderFactory
import unnamed.InlineImgRes

@com.bumptech.glide.annotation.GlideModule(glideName = "Glide")
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // `append` adds this factory after any loaders already registered for the same model and
        // data pair.
        registry.append(InlineImgRes::class.java, InputStream::class.java,  InlineImgLoaderFactory())
    }
    override fun applyOptions(context: Context, builder: GlideBuilder) {
       //  Set disk cache with 100 MB limit
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(context, 100L * 1024 * 1024)  // 100 MB
        )
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory; PREFER
        // still lets Glide use ARGB_8888 for images with alpha.
        builder.setDefaultRequestOptions(
            RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        )

        super.applyOptions(context, builder)

    }

    companion object
}
