/*
 * Shows the email template picker as a Compose lazy list. EmailTemplateScreen observes the view
 * model's template LiveData and groups each emission by header resource, using headerTemplateMap
 * and headerStringRes. It then lists a user section followed by a library section, each only when
 * it has templates. If the view model gives a capping limit, a banner follows the user templates.
 * Tapping the banner hands the user template count to the caller, and OnBannerShown gets a
 * callback that passes the same count to the view model. EmailTemplateTheme provides the Material
 * colors that the header, item and divider styles read.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.map
import email.titan.app.R

@Composable
fun EmailTemplateScreen(
    
    modifier: Modifier = Modifier,
    viewModel: EmailTemplateViewModel,
    onClickTemplateItem: (Template) -> Unit,
    onClickCappingBanner: (Int) -> Unit
) {
    // The grouping runs on every LiveData emission. The empty initial map means nothing is listed
    // until the first value arrives, because both lookups below fall back to an empty list.
    val templateMap by viewModel.getTemplates()
        .map(::headerTemplateMap)
        .observeAsState(initial = mapOf())

    LazyColumn(modifier = modifier) {
        // The map keys are string resource ids, the same values headerStringRes returns, so the
        // lookup uses the header resource directly.
        val userTemplates = templateMap[R.string.user_templates_header] ?: emptyList()
        if (userTemplates.isNotEmpty()) {
            item { TemplateHeader(stringResource(id = R.string.user_templates_header)) }
            itemsIndexed(userTemplates) { _, template ->
                TemplateItem(item = template, onClick = onClickTemplateItem)
            }
            // The banner exists only for a non-null limit and only inside the user section. With
            // no user templates there is no banner, even when a limit is set.
            val cappingLimit = viewModel.getCappingLimit()
            // The count is captured once so the click and shown callbacks report the same number.
            // With 3 user templates, both receive 3.
            val templateCount = userTemplates.size
            if (cappingLimit != null) {
                item {
                    TemplateCappingBanner(
                        cappingLimit = cappingLimit,
                        onClick = onClickCappingBanner,
                        templateCount = templateCount
                    )
                    // This sits inside the banner's item block, so it is composed only when the
                    // lazy list composes the banner item.
                    OnBannerShown { viewModel.onCappingBannerShown(templateCount) }
                }
            }
        }
        val defaultTemplates = templateMap[R.string.template_library_header] ?: emptyList()
        if (defaultTemplates.isNotEmpty()) {
            item { TemplateHeader(stringResource(id = R.string.template_library_header)) }
            itemsIndexed(defaultTemplates) { _, template ->
                TemplateItem(item = template, onClick = onClickTemplateItem)
            }
        }
    }
}

// Groups the templates by the header string they are listed under.
@Suppress("NewApi")
private fun headerTemplateMap(templates: List<Template>) =
    templates.groupBy {
        // Because headerStringRes takes a nullable type, a null result from fromValue also maps to
        // the library header. groupBy keeps the incoming order within each group, so templates
        // appear in the order the view model supplied them.
        headerStringRes(TemplateSource.fromValue(it.type))
    }

/**
 * Any type other than USER_CREATED falls into the library section, so every template
 * lands under exactly one of the two headers.
 */
private fun headerStringRes(type: TemplateSource?) = when (type) {
    TemplateSource.USER_CREATED -> R.string.user_templates_header
    else -> R.string.template_library_header
}

@Composable
private fun TemplateHeader(headerText: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bottom padding (4dp) is smaller than the top (16dp), so the header sits close to the
        // first item under it.
        Text(
            modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp),
            text = headerText,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colors.secondaryVariant
            ),
            textAlign = TextAlign.Start
        )
    }
}

@Composable
@Suppress("NewApi")
private fun TemplateItem(item: Template, onClick: (Template) -> Unit) {
    // The whole row width is clickable, so a tap anywhere on the row passes this template to
    // onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick.invoke(item) }
    ) {
        Text(
            modifier = Modifier
                .padding(16.dp),
            text = item.name,
            style = TextStyle(
                fontSize = 16.sp,
                color = MaterialTheme.colors.onSecondary
            ),
            textAlign = TextAlign.Start
        )
    }
    // The divider sits outside the Row and follows every item, including the last one in a
    // section. Its 16dp start inset lines it up with the item text.
    Divider(
        modifier = Modifier.padding(
            start = 16.dp
        ),
        color = MaterialTheme.colors.primary
    )
}

@Composable
@Suppress("NewApi")
private fun TemplateCappingBanner(
    cappingLimit: Int,
    onClick: (Int) -> Unit,
    templateCount: Int,
    darkTheme: Boolean = isSystemInDarkTheme()
) {
    // The click passes templateCount, not cappingLimit, so the caller learns how many user
    // templates exist.
    Row(modifier = Modifier.clickable { onClick.invoke(templateCount) }) {
        Card(
            modifier = Modifier.padding(
                22.dp,
                18.dp,
                22.dp,
                18.dp
            ),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = colorResource(id = R.color.template_upgrade_background_color)
        ) {
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon follows this function's own darkTheme default, the system setting, not
                // the flag given to EmailTemplateTheme. size(36.dp) comes first, so the fill
                // modifiers after it cannot grow the image past 36dp.
                Image(
                    painter = painterResource(id = if (darkTheme) R.drawable.ic_upgrade else R.drawable.ic_upgrade_template),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                )
                Text(
                    text = getCappingLimitText(cappingLimit),
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Composable
@Suppress("NewApi")
fun EmailTemplateTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only secondary, onSurface and onPrimary are overridden. secondaryVariant, onSecondary and
    // primary, which the header, item and divider read, keep the lightColors or darkColors
    // defaults.
    val colors =
        if (darkTheme) {
            getDarkColors()
        } else {
            getLightColors()
        }
    MaterialTheme(
        colors = colors,
        content = content
    )
}

@Composable
@Suppress("NewApi")
private fun getLightColors(): Colors =
    lightColors(
        secondary = colorResource(id = R.color.blue),
        onSurface = colorResource(id = R.color.gainsboro),
        onPrimary = colorResource(id = R.color.black)
    )

@Composable
@Suppress("NewApi")
private fun getDarkColors(): Colors =
    darkColors(
        secondary = colorResource(id = R.color.blue),
        onSurface = colorResource(id = R.color.pattens_blue),
        onPrimary = colorResource(id = R.color.gainsboro)
    )

@Composable
@Suppress("NewApi")
private fun getCappingLimitText(cappingLimit: Int): AnnotatedString {
    val templateStringWithCappingLimit = stringResource(
        id = R.string.create_templates_upto,
        cappingLimit
    )
    val upgradeClickableText = stringResource(id = R.string.upgrade_to_create_more)

    // Builds two styled spans: the formatted limit sentence in the upgrade text color, then the
    // upgrade text in blue. The blue part is not clickable by itself; the banner's Row handles the
    // tap.
    return buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = colorResource(id = R.color.template_upgrade_text_color)
            )
        ) {
            // The trailing space keeps the two spans from running together.
            append("$templateStringWithCappingLimit ")
        }
        withStyle(
            SpanStyle(
                color = colorResource(id = R.color.blue)
            )
        ) {
            append(upgradeClickableText)
        }
    }
}
