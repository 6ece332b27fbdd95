/*
 * Shows a dismissible banner whose data comes from a NeoSiteBannerViewModel and which slides in
 * and out. The view-model overload observes the banner data as Compose state. It also wires close
 * and tap handlers that choose what to do by banner variant. The stateless overload lays out a
 * gradient row: an optional leading or trailing icon, caller-supplied content that fills the spare
 * width and takes taps, and a close button. Closing and tapping go through private helpers that
 * call the view model and the openNeoSite callback.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NeoSiteBanner(neoSiteBannerViewModel: NeoSiteBannerViewModel, openNeoSite: (NeoSiteSource) -> Unit) {
    // The state starts with the LiveData's current value, which may be null, and recomposes the
    // banner when a new value is emitted.
    val bannerLiveData = neoSiteBannerViewModel.bannerLiveData.observeAsState()
    val visibilityLiveData = neoSiteBannerViewModel.visibilityLiveData

    AnimatedVisibility(
        visible = visibilityLiveData,
        enter = slideInVertically { it / 2 },
        exit = slideOutVertically { it / 2 }
    ) {
        // Every !! assumes banner data is present whenever the banner is shown; a null value
        // throws here. The handlers read the state again when clicked, so they act on the latest
        // banner rather than one captured at composition.
        NeoSiteBanner(neoSiteBannerData = bannerLiveData.getBanner()!!, closeAction = {
            closeBanner(
                neoSiteBannerViewModel,
                bannerLiveData.getBanner()!!,
            )
        }, bannerAction = {
            triggerBannerAction(
                neoSiteBannerViewModel,
                openNeoSite,
                bannerLiveData.getBanner()!!
            )
        }) { modifier ->
            when (val bannerData = bannerLiveData.getBanner()) {
                is NeoSiteBannerData.Discovery -> {
                    // The modifier from the stateless overload carries padding, tap handling and
                    // weight, so dropping it loses the tap action. Variants other than Discovery
                    // and Education leave the content slot empty.
                    TextActionComponent(actionText = bannerData.actionText, modifier = modifier)
                }
                is NeoSiteBannerData.Education -> {
                    TextActionComponent(actionText = bannerData.actionText, modifier = modifier)
                }
                else -> {}
            }
        }
    }
}

@Composable
fun NeoSiteBanner(
    modifier: Modifier = Modifier,
    neoSiteBannerData: NeoSiteBannerData,
    closeAction: () -> Unit,
    bannerAction: () -> Unit,
    content: @Composable RowScope.(modifier: Modifier) -> Unit
) {
    // The height comes from the banner data in dp, while the gradient colours are fixed for every
    // variant.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(neoSiteBannerData.height.dp)
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF4F32A4), Color(0xFF3D31C7))
                )
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (neoSiteBannerData is NeoSiteBannerData.Discovery) {
            Image(
                painter = painterResource(neoSiteBannerData.iconRes),
                contentDescription = "Banner Icon",
                modifier = Modifier
                    .padding(neoSiteBannerData.iconPadding)
                    .size(neoSiteBannerData.iconSize.first.dp, neoSiteBannerData.iconSize.second.dp)
            )
        }

        // The start padding is 0dp when a Discovery icon precedes the content and 16dp otherwise.
        // Taps show no ripple because indication is null. weight(1f) gives the content all width
        // left over by the icons and close button, which pushes them to the edges.
        content(
            Modifier
                .padding(start = if (neoSiteBannerData is NeoSiteBannerData.Discovery) 0.dp else 16.dp)
                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    bannerAction()
                }
                .weight(1f)
        )

        if (neoSiteBannerData is NeoSiteBannerData.Education) {
            Image(
                painter = painterResource(neoSiteBannerData.iconRes),
                contentDescription = "Banner Icon",
                modifier = Modifier
                    .padding(neoSiteBannerData.iconPadding)
                    .size(neoSiteBannerData.iconSize.first.dp, neoSiteBannerData.iconSize.second.dp)
            )
        }

        // fillMaxHeight with TopEnd pins the close button to the top-right corner of the banner,
        // whatever its height.
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopEnd) {
            IconButton(onClick = closeAction) {
                Icon(
                    painter = painterResource(neoSiteBannerData.actionIconRes),
                    contentDescription = "End Action Icon",
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
fun TextActionComponent(actionText: AnnotatedString, modifier: Modifier = Modifier) {
    // The text is white with a 20sp line height, to contrast with the dark gradient.
    Text(text = actionText, modifier, style = TextStyle(color = Color.White, lineHeight = 20.sp))
}

/**
 * Every variant hides the banner. Only Discovery also passes 7L to setDismissDays.
 */
private fun closeBanner(
    neoSiteBannerViewModel: NeoSiteBannerViewModel,
    neoSiteBannerData: NeoSiteBannerData
) {
    when (neoSiteBannerData) {
        is NeoSiteBannerData.Discovery -> {
            neoSiteBannerViewModel.setVisible(false)
            neoSiteBannerViewModel.setDismissDays(7L)
        }
        else -> {
            neoSiteBannerViewModel.setVisible(false)
        }
    }
}

/**
 * For Discovery, the click is marked before the site opens. Education only opens the site with its
 * own source. Any other variant does nothing.
 */
private fun triggerBannerAction(
    neoSiteBannerViewModel: NeoSiteBannerViewModel,
    openNeoSite: (NeoSiteSource) -> Unit,
    neoSiteBannerData: NeoSiteBannerData
) {
    when (neoSiteBannerData) {
        is NeoSiteBannerData.Discovery -> {
            neoSiteBannerViewModel.markDiscoveryBannerClicked()
            openNeoSite(NeoSiteSource.DISCOVERY_BANNER)
        }
        is NeoSiteBannerData.Education -> {
            openNeoSite(NeoSiteSource.EDUCATION_BANNER)
        }
        else -> {}
    }
}

/**
 * Reads the current state value, which stays nullable until callers unwrap it.
 */
private fun State<NeoSiteBannerData?>.getBanner(): NeoSiteBannerData? {
    return this.value
}
