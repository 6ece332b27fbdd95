/*
 * When invoked, only calls onBannerShown on the banner it was built with.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import unnamed.Banner

class BannerDismissAction(private val banner: Banner) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        banner.onBannerShown()
    }
}
