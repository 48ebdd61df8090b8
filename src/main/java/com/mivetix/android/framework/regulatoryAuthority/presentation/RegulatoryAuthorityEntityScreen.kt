/*
 * Shows one regulatory authority's details and gates entry behind accepting its terms. A fixed top
 * bar shows the authority's title and location above a scrolling card. The card holds an HTML
 * description, the list of supported products collected from the view model, a terms checkbox and
 * an Enter button. The only local state is the acceptance flag. That flag drives the button's
 * enabled state, so onEnterClick can only fire once the user has ticked the box. Back and Enter
 * are both passed up to the caller, which decides where to navigate.
 */
package com.mivetix.android.framework.regulatoryAuthority.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthoritySupportedProductItem
import org.koin.androidx.compose.koinViewModel

/**
 * Every parameter except the view model is supplied by the caller. The view model defaults to a
 * Koin-provided instance, so tests or previews can pass their own.
 */
@Composable
fun RegulatoryAuthorityEntityScreen(
    regulatoryAuthority: RegulatoryAuthorityItem,
    modifier: Modifier = Modifier,
    regulatoryAuthorityViewModel: RegulatoryAuthorityViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onBackClick: () -> Unit,
    onEnterClick: () -> Unit,
) {
    // The top bar sits outside the scrolling card, so it stays in place while the card's content
    // scrolls beneath it.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RegulatoryAuthorityTopBar(
            regulatoryAuthority = regulatoryAuthority,
            onBackClick = onBackClick
        )
        // The scroll is applied to the card, not the outer column, so a long description or
        // product list scrolls inside the card.
        Card(
            modifier = Modifier
                .padding(SQTheme.spacings.baseline)
                .verticalScroll(rememberScrollState()),
            elevation = CardDefaults.noElevation()
        ) {
            Column {
                // The supported products start as an empty list until the first value arrives, so
                // the product section first renders with no rows.
                val supportedProducts = regulatoryAuthorityViewModel.getSupportedProducts(regulatoryAuthority)
                    .collectAsState(initial = emptyList())
                // rememberSaveable keeps the tick across configuration changes. It starts false,
                // so Enter is disabled when the screen first appears.
                var acceptConditions by rememberSaveable { mutableStateOf(false) }

                // The description resource is parsed as HTML in legacy mode, which separates block
                // elements such as paragraphs with blank lines.
                HtmlText(
                    text = HtmlCompat.fromHtml(
                        stringResource(regulatoryAuthority.descriptionTextRes),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ),
                    modifier = Modifier
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline),
                    style = SQTheme.typography.bodyRegular
                )
                // Reading .value here makes this section recompose each time a new product list is
                // emitted.
                SupportedProductTypes(
                    supportedProducts = supportedProducts.value,
                    modifier = Modifier.padding(SQTheme.spacings.baseline)
                )
                // Each toggle writes acceptConditions, which recomposes the EnterButton below with
                // the new enabled value.
                AcceptCheckbox(
                    checked = acceptConditions,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = SQTheme.spacings.baseline,
                            vertical = SQTheme.spacings.small
                        ),
                    onCheckedChange = { acceptConditions = it }
                )
                // The button is enabled only while acceptConditions is true; this is the single
                // gate on onEnterClick.
                EnterButton(
                    enabled = acceptConditions,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.small)
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(bottom = SQTheme.spacings.small),
                    onClick = onEnterClick
                )
            }
        }
    }
}

/**
 * Shows the title over the location as two stacked lines, with a back arrow that calls
 * onBackClick.
 */
@Composable
private fun RegulatoryAuthorityTopBar(
    regulatoryAuthority: RegulatoryAuthorityItem,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Column {
                Text(
                    text = stringResource(regulatoryAuthority.titleRes),
                    style = SQTheme.typography.titleMediumRegular
                )
                Text(
                    text = stringResource(regulatoryAuthority.locationRes),
                    style = SQTheme.typography.captionRegular
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation()
    )
}

/**
 * Renders one row per product, each with a positive-coloured check icon and the product's label.
 * An empty list renders nothing and shows no placeholder.
 */
@Composable
private fun SupportedProductTypes(
    supportedProducts: List<RegulatoryAuthoritySupportedProductItem>,
    modifier: Modifier = Modifier
) {
    // animateContentSize animates the height change when rows appear, for example when the list
    // goes from empty to its first emitted items.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the order of the list exactly as the view model emits it.
        for (item in supportedProducts) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.sq_ic_check),
                    contentDescription = null,
                    tint = SQTheme.colors.semanticPositive
                )
                Text(
                    text = stringResource(id = item.labelRes),
                    modifier = Modifier.padding(vertical = SQTheme.spacings.small),
                    style = SQTheme.typography.bodyRegular
                )
            }
        }
    }
}

/**
 * Stateless: the caller owns the checked value and must update it in onCheckedChange, otherwise
 * the box never changes.
 */
@Composable
private fun AcceptCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        // The click area wraps the caller's modifier, so the whole row toggles the checkbox
        modifier = Modifier
            .clickable {
                // The row sends the negation of the current value. For example, a tap while
                // checked is false calls onCheckedChange(true).
                onCheckedChange(!checked)
            }
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turning off minimum touch-target enforcement removes the extra padding around the box so
        // it lines up with the text. The clickable row still gives a large tap area.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // Tapping the box itself reports through the same callback as tapping the row, so both
            // paths update the one flag.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
        Text(
            text = stringResource(id = R.string.sq_regulatory_authority_terms),
            modifier = Modifier.padding(start = SQTheme.spacings.baseline),
            style = SQTheme.typography.bodyRegular
        )
    }
}

/**
 * A flat button in the theme's core colours. While disabled it shows Material's default disabled
 * styling instead of these colours.
 */
@Composable
private fun EnterButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SQTheme.colors.core02,
            contentColor = SQTheme.colors.core08
        )
    ) {
        // The label comes from a string resource, so it follows the app's localisation.
        Text(text = stringResource(R.string.sq_regulatory_authority_enter))
    }
}
