/*
 * Shows a card listing promotions, fed by a view model, and routes each tap either to an external
 * link or to a caller callback. PFPromotions collects `model.promotions` and passes the state to
 * UpdateableContent, which wires pull-to-refresh to `refreshPromotions` and hands the loaded list
 * to the content lambda. Inside, a lazy column always starts with a title row. It then shows
 * either a single empty-state row or the promotion rows built by `itemsBottomRounded`. Promotion
 * lays out an optional logo/commission row, a title and a description, each shown only when its
 * matching `has` flag is set.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.itemsBottomRounded
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.Pill
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.inspiration.pfPromotions.list.presentation.model.PromotionItem
import org.koin.androidx.compose.koinViewModel

@Composable
public fun PFPromotions(
    modifier: Modifier = Modifier,
    model: PFPromotionsViewModel = koinViewModel(),
    onPromotionClick: (PromotionItem) -> Unit,
) {
    // Read here because composition locals can only be read in composable scope, and the
    // `clickable` lambda below is not composable.
    val uriHandler = LocalUriHandler.current

    // Starting from Loading lets the first frame show the loading state before the flow emits.
    val promotions by model.promotions.collectAsState(initial = UiState.Loading)

    UpdateableContent(
        uiState = promotions,
        modifier = modifier,
        onRefresh = { model.refreshPromotions() },
        content = { promotions ->
            Card(
                shape = SQTheme.shapes.rectangleTopRounded,
                elevation = CardDefaults.noElevation(),
            ) {
                // Each item has a contentType, so the lazy list reuses compositions only between
                // rows of the same kind: title, empty state or promotion.
                LazyColumn {
                    item(contentType = "PromotionsTitle") {
                        PromotionsTitle()
                    }
                    // An empty list shows one NoPromotions row under the title rather than a card
                    // with only a header.
                    if (promotions.isEmpty()) {
                        item(contentType = "NoPromotions") {
                            BottomRoundedCollectionLayout(horizontalPaddingToRemove = 0.dp) {
                                NoPromotions()
                            }
                        }
                    } else {
                        // Rows are keyed by `promotion.id`, so ids are expected to be unique
                        // within one emitted list.
                        itemsBottomRounded(
                            items = promotions,
                            key = { _, promotion -> promotion.id },
                            contentType = { "Promotion" },
                            useDivider = true,
                        ) { promotion ->
                            Promotion(
                                promotion,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // A promotion with a discover URL opens it through
                                        // `safeOpenUri`, and only the others reach
                                        // `onPromotionClick`. `clickable` comes before `padding`,
                                        // so the padded area also reacts to taps.
                                        if (promotion.hasDiscoverUrl) {
                                            uriHandler.safeOpenUri(promotion.discoverUrl)
                                        } else {
                                            onPromotionClick(promotion)
                                        }
                                    }
                                    .padding(
                                        horizontal = SQTheme.spacings.baseline,
                                        vertical = SQTheme.spacings.small,
                                    ),
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * Header row whose text comes from a string resource.
 */
@Composable
internal fun PromotionsTitle(modifier: Modifier = Modifier) {
    ContainerTitle(
        title = stringResource(R.string.sq_pf_promotions_title),
        modifier = modifier,
    )
}

/**
 * Empty-state caption, centred across the full width with baseline padding.
 */
@Composable
internal fun NoPromotions(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        text = stringResource(R.string.sq_pf_promotions_no_promotions),
        textAlign = TextAlign.Center,
        style = SQTheme.typography.captionRegular,
    )
}

@Composable
internal fun Promotion(item: PromotionItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        // The row is left out when there is neither a logo nor a commission, so no blank gap
        // appears above the title.
        if (item.hasCommission || item.hasLogo) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                if (item.hasLogo) {
                    val context = LocalContext.current

                    // SvgDecoder lets Coil decode SVG logos, and the promotion title doubles as
                    // the image's content description.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(item.logoUrl)
                            .decoderFactory(SvgDecoder.Factory())
                            .build(),
                        contentDescription = item.title,
                        modifier = Modifier.weight(1f),
                    )
                }

                // The spacer and the logo each take weight 1, so with both present the logo gets
                // about half of the width left after the pill. Without a logo, the spacer takes
                // all free space and pushes the pill to the end.
                Spacer(Modifier.weight(1f))

                if (item.hasCommission) {
                    // The selection callback does nothing, so the pill only displays the
                    // commission rate.
                    Pill(
                        onPillSelected = {},
                        backgroundColor = SQTheme.colors.brand00,
                        contentColor = SQTheme.colors.core02,
                    ) {
                        Text(text = item.commissionRate)
                    }
                }
            }
        }
        // Title and description are each skipped unless their flag is set, and the Column's
        // spacing applies only between children that are shown.
        if (item.hasTitle) {
            Text(
                text = item.title,
                style = SQTheme.typography.titleSmallRegular,
            )
        }
        if (item.hasDescription) {
            Text(
                text = item.description,
                style = SQTheme.typography.bodyRegular,
            )
        }
    }
}
