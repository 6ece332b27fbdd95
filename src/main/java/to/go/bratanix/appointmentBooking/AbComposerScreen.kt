/*
 * Renders a screen that lists a booking page and its services as tappable link rows, or shows a
 * spinner, a retry screen or an empty-page message, depending on the fetch state. The first
 * AbComposerScreen overload reads state from the view model and installs the two click-handler
 * composition locals. It then calls the second overload, which draws the toolbar and picks the
 * content from BookingState. On success, ShowServices builds a lazy list of the booking page row
 * followed by the service rows, with an optional beta nudge pinned below it. The row composables
 * read their click handlers from the composition locals, so they must be composed under a provider
 * for both.
 */
package to.go.bratanix.appointmentBooking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import email.titan.app.R

import to.go.bratanix.appointmentBooking.AbComposerViewModel.BookingState

import unnamed.AppBuildConfig
import unnamed.AppTextStyles
import to.go.appointment_booking.BookingPage
import unnamed.Service
import unnamed.EmailAppToolbar
import unnamed.InactiveBadgeDark
import unnamed.InactiveBadgeLight
import unnamed.InfoDialog
import unnamed.LoadingIndicator
import unnamed.NoBookingPageElement
import unnamed.TryFetchAgainScreen
import unnamed.UrlTextColorDark
import unnamed.UrlTextColorLight
import unnamed.textOnBadge
import unnamed.textPrimary

/**
 * Holds the handler for taps on the booking page row. The default throws, so reading current
 * without a provider fails at composition instead of dropping taps silently.
 */
val onBookingPageItemClickLocal: ProvidableCompositionLocal<(url: String) -> Unit> = compositionLocalOf {
    error("No OnBookingPageItemClick provided")
}
/**
 * Holds the handler for taps on a service row; it receives the service's active flag along with
 * the URL, so inactive services can be handled differently.
 */
val onServiceItemClickLocal: ProvidableCompositionLocal<(url: String, isActive: Boolean) -> Unit> = compositionLocalOf {
    error("No OnServiceItemClick provided")
}

@Composable
fun AbComposerScreen(
    onBackPressed: () -> Unit,
    viewModel: AbComposerViewModel,
    bookingLinkHost: String = "",
    onTryAgain: () -> Unit,
    dismissDialog: () -> Unit,
    onBookingPageItemClick: (String) -> Unit,
    onServiceItemClick: (String, Boolean) -> Unit,
    onClickBetaExpiringNudge: () -> Unit,
) {
    // observeAsState recomposes the screen on every emission; both values are force-unwrapped
    // below, so each flow must already hold a non-null value when first collected.
    val fetchState by viewModel.getState().observeAsState()
    // The getLoading value is passed as showInactiveServiceDialog below, so while it holds true
    // the inactive-service dialog stays composed.
    val betaCanceled by viewModel.getLoading().observeAsState()
    // Providing the handlers here lets the row composables deep inside the lazy list reach them
    // without passing callbacks through ShowServices.
    CompositionLocalProvider(
        onBookingPageItemClickLocal provides onBookingPageItemClick,
        onServiceItemClickLocal provides onServiceItemClick,
    ) {
        // showBetaNudge is the negation of isAppointmentBookingEnabled, so the nudge appears only
        // while that call returns false.
        AbComposerScreen(
            onBackPressed = onBackPressed,
            fetchState = fetchState!!,
            showInactiveServiceDialog = betaCanceled!!,
            showBetaNudge = !viewModel.isAppointmentBookingEnabled(),
            appName = viewModel.product.appName,
            bookingLinkHost = bookingLinkHost,
            onTryAgain = onTryAgain,
            dismissDialog = dismissDialog,
            onClickBetaExpiringNudge = onClickBetaExpiringNudge,
        )
    }
}

/**
 * Takes plain values instead of the view model and does not provide the click composition locals.
 * A direct caller passing FetchSuccess must provide both locals itself, or the row composables
 * throw.
 */
@Composable
fun AbComposerScreen(
    onBackPressed: () -> Unit,
    fetchState: BookingState,
    showInactiveServiceDialog: Boolean,
    showBetaNudge: Boolean,
    appName: String,
    bookingLinkHost: String = "",
    onTryAgain: () -> Unit,
    dismissDialog: () -> Unit,
    onClickBetaExpiringNudge: () -> Unit,
) {
    // Clickable without indication whose click does nothing.
    fun Modifier.requestFocus(): Modifier = composed {
        // The remember call sits inside composed because a plain Modifier extension is not
        // composable, and composed gives each use its own interaction source.
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {}
    }

    // The dialog is emitted next to the column rather than in its place, so the list stays
    // composed underneath; it remains up until the flag turns false.
    if (showInactiveServiceDialog) {
        ShowInactiveServiceDialog(bookingLinkHost, dismissDialog)
    }
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .focusable(enabled = true)
            .requestFocus(),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title takes the product name from AppBuildConfig, not from the appName parameter
        // that the nudge uses.
        EmailAppToolbar(
            title = stringResource(id = R.string.add_titan_bookings_link, AppBuildConfig.getProduct().appName),
            onBackPressed = onBackPressed,
        )
        // The toolbar is drawn in every state; any state not matched above leaves only the toolbar
        // on screen.
        when (fetchState) {
            BookingState.FetchFailed -> {
                // This screen does not change state on retry; a new fetchState must arrive from
                // the caller after onTryAgain.
                TryFetchAgainScreen { onTryAgain() }
            }
            BookingState.FetchInProgress -> ShowSpinner()
            BookingState.NoBookingPage -> {
                NoBookingPageElement(bookingLinkHost)
            }
            is BookingState.FetchSuccess -> {
                // This is the only branch that reads data out of the state; the is-check
                // smart-casts fetchState so its fields are reachable.
                ShowServices(
                    bookingPage = fetchState.bookingPage,
                    services = fetchState.services,
                    bookingLinkHost = bookingLinkHost,
                    showBetaNudge = showBetaNudge,
                    appName = appName,
                    onClickBetaExpiringNudge = onClickBetaExpiringNudge,
                )
            }
            else -> {}
        }
    }
}

@Composable
private fun BetaExpiringNudge(appName: String, onClickBetaExpiringNudge: () -> Unit) {
    Surface(
        color = colorResource(id = R.color.upgrade_nudge_background),
    ) {
        Row(
            modifier = Modifier
                .padding(8.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_upgrade_template),
                contentDescription = "upgrade icon",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Builds one string: the beta message in primary text color, a space, then the upgrade
            // text in blue marked with a "link" annotation.
            val annotatedText = buildAnnotatedString {
                withStyle(SpanStyle(color = MaterialTheme.colors.textPrimary)) {
                    append(
                        stringResource(
                            id = R.string.appointment_booking_in_beta_to_expire,
                            appName,
                        )
                    )
                }
                append(" ")
                withStyle(SpanStyle(color = colorResource(id = R.color.blue))) {
                    // The annotation spans exactly the text appended before pop, which ties the
                    // "link" tag to the upgrade words.
                    pushStringAnnotation(
                        tag = "link",
                        annotation = "upgrade_for_uninterrupted_scheduling",
                    )
                    append(stringResource(id = R.string.upgrade_for_uninterrupted_scheduling))
                    pop()
                }
            }
            Text(
                annotatedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The whole Text is clickable and the tap offset is ignored. Any tap on
                        // the message, not just on the link words, fires onClickBetaExpiringNudge
                        // whenever the "link" annotation is found in the text.
                        annotatedText.getStringAnnotations("link", 0, annotatedText.length)
                            .firstOrNull()
                            ?.let { onClickBetaExpiringNudge() }
                    },
                style = TextStyle(
                    color = colorResource(id = R.color.beta_dark_theme_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                ),
            )
        }
    }
}

@Composable
private fun BookingPageUrlElement(
    item: BookingPage,
) {
    // The URL color follows the system dark-theme setting, not MaterialTheme colors.
    val color = if (isSystemInDarkTheme()) {
        UrlTextColorDark
    } else {
        UrlTextColorLight
    }
    // The handler is read during composition and captured by the click lambda below.
    val onUrlItemClick = onBookingPageItemClickLocal.current
    Column(
        modifier = Modifier
            .clickable { onUrlItemClick(item.url) },
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Row {
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1.0f),
                    color = MaterialTheme.colors.textPrimary,
                    style = AppTextStyles.labelLarge,
                )
            }
            // Booking page URLs are cut to one line with an ellipsis; service URLs further down
            // have no line limit and can wrap.
            Text(
                text = item.url,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyles.labelSmall,
            )
        }
        // The divider is inset 16dp to line up with the text padding above it.
        Divider(modifier = Modifier.padding(start = 16.dp))
    }
}

@Composable
private fun ServiceUrlElement(
    item: Service,
) {
    val color = if (isSystemInDarkTheme()) {
        UrlTextColorDark
    } else {
        UrlTextColorLight
    }
    val onServiceItemClick = onServiceItemClickLocal.current

    Column(
        modifier = Modifier
            .clickable { onServiceItemClick(item.url, item.active) },
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Row {
                // weight(1f) makes the title take the row's remaining width, which pushes the
                // Inactive badge to the right end.
                Text(
                    text = item.title,
                    modifier = Modifier
                        .weight(1.0f),
                    color = if (item.active) {
                        MaterialTheme.colors.textPrimary
                    } else {
                        color
                    },
                    style = AppTextStyles.labelLarge,
                )
                // The badge appears only for inactive services, and its label is a fixed string
                // rather than a resource.
                if (!item.active) {
                    Text(
                        text = "Inactive",
                        modifier = Modifier
                            .background(
                                color = if (isSystemInDarkTheme()) {
                                    InactiveBadgeDark
                                } else {
                                    InactiveBadgeLight
                                },
                                shape = RoundedCornerShape(2.dp),
                            )
                            .padding(
                                start = 4.dp,
                                top = 5.dp,
                                end = 4.dp,
                                bottom = 5.dp,
                            ),
                        color = MaterialTheme.colors.textOnBadge,
                        style = AppTextStyles.caption.copy(
                            fontWeight = FontWeight(500),
                        ),
                    )
                }
            }
            Text(
                text = item.url,
                color = color,
                style = AppTextStyles.labelSmall,
            )
        }
        Divider(modifier = Modifier.padding(start = 16.dp))
    }
}

@Composable
private fun NoServiceElement(
    bookingLinkHost: String,
) {
    val color = if (isSystemInDarkTheme()) {
        UrlTextColorDark
    } else {
        UrlTextColorLight
    }

    // This row has no click handler; it only tells the user where services can be added.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Row {
                Text(
                    text = stringResource(id = R.string.no_service_link_to_add),
                    color = MaterialTheme.colors.textPrimary,
                    style = AppTextStyles.labelLarge,
                )
            }
            // The link is the host plus a fixed path. With the default empty bookingLinkHost it
            // formats as "/bookings/services"; the inactive-service dialog uses the same path.
            Text(
                text = stringResource(
                    id = R.string.link_to_add_services,
                    "$bookingLinkHost/bookings/services"
                ),
                color = color,
                overflow = TextOverflow.Clip,
                style = AppTextStyles.labelSmall,
            )
        }
        Divider(modifier = Modifier.padding(start = 16.dp))
    }
}

@Composable
private fun ShowInactiveServiceDialog(bookingLinkHost: String, onDismiss: () -> Unit) {
    // The dialog offers a single dismiss button, which reports through onDismiss.
    InfoDialog(
        image = R.drawable.inactive_service,
        title = stringResource(id = R.string.inactive_service),
        subtitle = stringResource(id = R.string.inactive_service_dialog_desc),
        link = "$bookingLinkHost/bookings/services",
        negativeButton = stringResource(id = R.string.got_it),
        onDismiss = { onDismiss() },
    )
}

@Composable
private fun ShowServices(
    bookingPage: BookingPage,
    services: List<Service>,
    bookingLinkHost: String,
    showBetaNudge: Boolean,
    appName: String,
    onClickBetaExpiringNudge: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list only the height left after the nudge, so the nudge stays
        // pinned at the bottom instead of scrolling away.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
        ) {
            // Items are ordered as spacer, booking page row, spacer, then one row per service.
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            item {
                BookingPageUrlElement(bookingPage)
            }
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            items(services) { service ->
                ServiceUrlElement(service)
            }
            // With no services, one NoServiceElement row follows the booking page row, which is
            // still shown.
            if (services.isEmpty()) {
                item {
                    NoServiceElement(bookingLinkHost)
                }
            }
        }
        if (showBetaNudge) {
            // The 1dp spacer leaves a thin gap between the list and the nudge.
            Spacer(modifier = Modifier.height(1.dp))
            BetaExpiringNudge(appName, onClickBetaExpiringNudge)
        }
    }
}

@Composable
private fun ShowSpinner() {
    // Fills the area below the toolbar and centers the loading indicator in it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator()
    }
}
