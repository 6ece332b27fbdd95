/*
 * Draws static mock-up illustrations: small card-like screens filled with hard-coded sample text,
 * drawable images and non-interactive controls. Each of the three image composables first calls
 * renderAssetHeader, then a body column whose background is dark in dark theme and white
 * otherwise. renderGrowYourBusinessImage builds a two-by-two grid out of renderToggleServiceAsset
 * tiles. No state is kept anywhere: every checkbox and switch is fixed as checked and disabled
 * with an empty callback, so the pictures never change on tap. The only inputs are the system
 * dark-theme setting, MaterialTheme colours and the product flag from AppBuildConfig.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

/**
 * Holds the functions in a singleton object because none of them keeps per-instance state. Callers
 * pick one illustration function and place it inside their own layout.
 */
object HardCodedAssets {

    /**
     * Draws the strip across the top of every illustration. Only its top corners are rounded, so a
     * body drawn directly below it with rounded bottom corners reads as a single card.
     */
    @Composable
    fun renderAssetHeader() {
        // fillMaxWidth makes the strip as wide as the body below it. Arrangement.Center keeps the
        // one short text in the middle of that width.
        Row(
            modifier = Modifier
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
                )
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // The text is picked from two fixed strings on every composition, depending on
            // AppBuildConfig.getProduct().isTitan. The 10sp size keeps it smaller than the body
            // text.
            Text(
                text = if (AppBuildConfig.getProduct().isTitan) "https://book.mail-primary.example/sample-studio"
                else "https://book.mail-secondary.example/sample-studio",
                color = MaterialTheme.colors.onSurface,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Renders a sample booking page: a title, a logo image, then two service entries. Each entry
     * is a name with an arrow, a grey bar and a duration line, and dividers separate the sections.
     */
    @Composable
    fun renderCreateBookingPageImage() {
        // Read once and reused for the divider colour and the body background, so both follow the
        // same theme decision within one composition.
        val isDark = isSystemInDarkTheme()
        // The divider needs its own dark-theme colour so it still stands out against the dark body
        // background.
        val dividerColor = if (isDark) Color(0xCC555555) else Color(0xFFDEDEDE)

        // spacedBy(0.dp) puts no gap between header and body. heightIn caps the whole card at
        // 400dp, so content beyond that height cannot make it grow. The shadow is applied before
        // the height cap in the modifier chain, so it surrounds the outer card.
        Column(
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .shadow(10.dp)
                .heightIn(max = 400.dp),
        ) {
            // Comes first in the column, so the header sits above the body and its rounded top
            // corners meet the body's rounded bottom corners.
            renderAssetHeader()

            // The 30dp horizontal padding insets every row in this body. The service rows add a
            // further 10dp on top of that.
            Column(
                modifier = Modifier
                    .background(
                        if (isDark) Color(0xFF373737) else Color.White,
                        RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp),
                    )
                    .padding(horizontal = 30.dp, vertical = 12.dp),
            ) {
                // fillMaxWidth together with TextAlign.Center centres the title across the whole
                // body, not just across the width of its own text.
                Text(
                    text = "Avon Designs",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = MaterialTheme.colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight(600),
                    ),
                )

                // An Image only takes its own intrinsic size, so it is wrapped in a full-width Row
                // with centred arrangement to place the logo in the middle.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_avon_designs),
                        contentDescription = null,
                    )
                }

                // The same divider appears again after the second entry's block, so the first
                // service entry is enclosed above and below.
                Divider(color = dividerColor, thickness = 1.dp)
                Spacer(Modifier.height(10.dp))

                // Weight on the text takes all the width left over by the arrow, which pushes the
                // arrow to the right edge whatever the name's length.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 10.dp),
                ) {
                    Text(
                        text = "Website design consultation",
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = MaterialTheme.colors.textPrimary,
                            fontSize = 9.sp,
                        ),
                    )
                    // Tinting with the primary text colour makes the arrow drawable follow light
                    // and dark theme like the text beside it.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.textPrimary),
                    )
                }

                // These vertical gaps (4dp, 6dp, 10dp) space each service entry. The second entry
                // repeats the same sequence, so both entries look alike.
                Spacer(Modifier.height(4.dp))

                // Grey placeholder bar standing in for a description line
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .width(135.dp)
                        .height(7.dp)
                        .background(Color(0xFFF2F2F2), RoundedCornerShape(11.dp)),
                ) {}

                Spacer(Modifier.height(6.dp))

                // Clock icon and duration are grouped so the vertical centring lines up the icon
                // with the single 9sp text line.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 10.dp),
                ) {
                    // The icon uses the secondary text colour while the duration text uses the
                    // primary one, so the icon appears less prominent.
                    Image(
                        painter = painterResource(R.drawable.baseline_access_time_24),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.textSecondary),
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "45 mins",
                        color = MaterialTheme.colors.textPrimary,
                        fontSize = 9.sp,
                    )
                }

                // Spacing before and after this divider mirrors the 10dp gap above the first
                // divider, separating the two entries evenly.
                Spacer(Modifier.height(10.dp))
                Divider(color = dividerColor, thickness = 1.dp)
                Spacer(Modifier.height(10.dp))

                // A second entry built exactly like the first, only with a different name. A
                // layout change to one entry has to be repeated here to keep them matching.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 10.dp),
                ) {
                    Text(
                        text = "Branding",
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = MaterialTheme.colors.textPrimary,
                            fontSize = 9.sp,
                        ),
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.textPrimary),
                    )
                }

                Spacer(Modifier.height(4.dp))

                // Grey placeholder bar standing in for a description line
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .width(135.dp)
                        .height(7.dp)
                        .background(Color(0xFFF2F2F2), RoundedCornerShape(11.dp)),
                ) {}

                Spacer(Modifier.height(6.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 10.dp),
                ) {
                    Image(
                        painter = painterResource(R.drawable.baseline_access_time_24),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.textSecondary),
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "45 mins",
                        color = MaterialTheme.colors.textPrimary,
                        fontSize = 9.sp,
                    )
                }

                // Bottom spacing inside the body, in addition to its 12dp vertical padding.
                Spacer(Modifier.height(10.dp))
            }
        }
    }

    /**
     * Renders a sample services screen: a heading row with a share label, then four service tiles
     * in two rows of two.
     */
    @Composable
    fun renderGrowYourBusinessImage() {
        // Uses the same outer card settings as renderCreateBookingPageImage, so the illustrations
        // share a shadow and a 400dp height cap.
        Column(
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .shadow(10.dp)
                .heightIn(max = 400.dp),
        ) {
            renderAssetHeader()

            // Unlike the booking page body, this background has no rounded shape, so its bottom
            // corners stay square.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isSystemInDarkTheme()) Color(0xFF373737) else Color.White)
                    .padding(horizontal = 15.dp, vertical = 12.dp),
            ) {
                // The heading takes the spare width through its weight, pushing the "Share" text
                // to the right end of the row.
                Row {
                    Text(
                        text = "Services",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.textPrimary,
                        style = AppTypography.heading,
                    )
                    Text(
                        text = "Share",
                        color = MaterialTheme.colors.primary,
                        style = AppTypography.body,
                    )
                }

                // Both boxes have weight 1f, so they split the space left after the 14dp spacer
                // equally. For example, with 300dp of content width, the 4dp padding on each side
                // leaves 292dp, minus 14dp is 278dp, so each tile is 139dp wide.
                Row(modifier = Modifier.padding(4.dp)) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .shadow(4.dp),
                    ) {
                        renderToggleServiceAsset("Web design consultation")
                    }
                    // Horizontal gap between the two tiles. The 14dp vertical spacer below uses
                    // the same size, so the grid gaps match.
                    Spacer(Modifier.width(14.dp))
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .shadow(4.dp),
                    ) {
                        renderToggleServiceAsset("Branding")
                    }
                }

                Spacer(Modifier.height(14.dp))

                // Second grid row, built the same way as the first so its columns line up under
                // the first row's tiles.
                Row(modifier = Modifier.padding(4.dp)) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .shadow(4.dp),
                    ) {
                        renderToggleServiceAsset("Graphic design")
                    }
                    Spacer(Modifier.width(14.dp))
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .shadow(4.dp),
                    ) {
                        renderToggleServiceAsset("SEO services")
                    }
                }
            }
        }
    }

    /**
     * Renders a sample availability screen: a title followed by three rows that each pair a ticked
     * checkbox with a sample address.
     */
    @Composable
    fun renderSetYourAvailabilityImage() {
        // Unlike the other two illustrations, no arrangement or alignment is set here, so children
        // stack from the top at the start edge.
        Column(
            modifier = Modifier
                .shadow(10.dp)
                .heightIn(max = 400.dp),
        ) {
            renderAssetHeader()

            // The 30dp padding on every side of this body is larger than in the other
            // illustrations.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isSystemInDarkTheme()) Color(0xFF373737) else Color.White)
                    .padding(30.dp),
            ) {
                // The 8dp start padding lines the title up more closely with the address text,
                // which sits after the checkboxes.
                Text(
                    text = "Set your availability",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colors.textPrimary,
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight(600),
                    ),
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox is disabled so taps do nothing, and the empty callback is never
                    // relevant. Overriding the disabled colours with primary makes it look like an
                    // active ticked box rather than the default disabled look.
                    Checkbox(
                        checked = true,
                        onCheckedChange = {},
                        enabled = false,
                        colors = CheckboxDefaults.colors(
                            disabledColor = MaterialTheme.colors.primary,
                            disabledIndeterminateColor = MaterialTheme.colors.primary,
                        ),
                    )
                    Text(
                        text = "sam@sample-studio.example",
                        color = MaterialTheme.colors.textPrimary,
                        style = AppTypography.body,
                    )
                }

                // Same checkbox and text pairing as the row above. Only the address text differs,
                // so all three rows keep identical styling.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = true,
                        onCheckedChange = {},
                        enabled = false,
                        colors = CheckboxDefaults.colors(
                            disabledColor = MaterialTheme.colors.primary,
                            disabledIndeterminateColor = MaterialTheme.colors.primary,
                        ),
                    )
                    Text(
                        text = "samplestudio@gmail.com",
                        color = MaterialTheme.colors.textPrimary,
                        style = AppTypography.body,
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = true,
                        onCheckedChange = {},
                        enabled = false,
                        colors = CheckboxDefaults.colors(
                            disabledColor = MaterialTheme.colors.primary,
                            disabledIndeterminateColor = MaterialTheme.colors.primary,
                        ),
                    )
                    Text(
                        text = "samplestudio@outlook.com",
                        color = MaterialTheme.colors.textPrimary,
                        style = AppTypography.body,
                    )
                }
            }
        }
    }

    /**
     * Draws one service tile: a name with an edit icon on top, and a duration plus an always-on
     * switch below. The caller controls the tile's width, for example through the weighted boxes
     * in renderGrowYourBusinessImage.
     */
    @Composable
    fun renderToggleServiceAsset(
        serviceName: String,
    ) {
        // A fixed 77dp height keeps every tile the same height however long the service name is,
        // so the grid rows stay even. The 4dp corner rounding is applied together with the
        // background colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(77.dp)
                .background(
                    if (isSystemInDarkTheme()) Color(0xFF373737) else Color.White,
                    RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 8.dp, vertical = 6.dp),
        ) {
            // The weighted name text pushes the edit icon to the tile's right edge.
            Row {
                Text(
                    text = serviceName,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.textPrimary,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                    ),
                )
                Image(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = null,
                )
            }

            // Fixed gap between the name row and the duration row, inside the fixed tile height.
            Spacer(Modifier.height(16.dp))

            // Vertical centring lines up the duration group and the switch, which are different
            // heights.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The inner Row is weighted so the icon and duration stay together on the left and
                // take up the remaining width, leaving the switch at the right edge.
                Row(modifier = Modifier.weight(1f)) {
                    Image(
                        painter = painterResource(R.drawable.baseline_access_time_24),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.textSecondary),
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "45 mins",
                        color = MaterialTheme.colors.textPrimary,
                        fontSize = 9.sp,
                    )
                }

                // The switch is fixed checked and disabled, so it cannot be toggled. Setting the
                // disabled checked thumb and track colours replaces the default faded disabled
                // look, so it appears switched on.
                Switch(
                    checked = true,
                    onCheckedChange = {},
                    enabled = false,
                    colors = SwitchDefaults.colors(
                        disabledCheckedThumbColor = Color.White,
                        disabledCheckedTrackColor = Color(0xFF5CB85C),
                    ),
                )
            }
        }
    }
}
