/*
 * Shows a full-screen popup where the user swipes between card delivery options and compares them.
 * The pager's current page feeds a selected index, and that index picks the item whose name,
 * subtitle, order label, ordered badge and expandable feature rows appear below the pager. Each
 * time the selected item changes, its order state goes to the view model. The view model's banner
 * flag and wait-list request state control the bottom wait-list panel, its loading button and the
 * result toasts. The wait-list panel or the order button writes its measured height into shared
 * state, and the scrolling column uses that state as its bottom padding.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardName
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.presentation.extension.isZero
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.model.VirtualDebitCardDeliveryItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQExtendedFloatingActionButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQRowExpandable
import com.mivetix.cards.presentation.ui.view.SQTextButton
import com.mivetix.cards.presentation.ui.view.SQToastType
import com.mivetix.cards.presentation.ui.view.ToastMessage
import com.mivetix.cards.presentation.R as CardsR
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

private const val ASPECT_RATION = 1.8f

/**
 * The list of cards must not be empty, and initialPage must be a valid index, because the body
 * reads cards[selectedPage] directly and throws otherwise. The modifier parameter is passed only
 * to the pager items, not to the popup or the root box.
 */
@Composable
fun CardCompareScreen(
    modifier: Modifier = Modifier,
    viewModel: CardCompareViewModel = koinViewModel(),
    pageTitle: String,
    cards: List<CardDeliveryInfoItem>,
    initialPage: Int = 0,
    onQuit: () -> Unit,
    onOrder: (CardDeliveryInfoItem) -> Unit,
) {
    // Dismissing the popup and pressing the toolbar back button both call onQuit, so the caller
    // gets one exit path.
    SQPopup(
        onDismissRequest = onQuit,
        backgroundColor = SQTheme.colors.background,
    ) {
        val density = LocalDensity.current
        // The selected index is kept apart from the pager state and starts at initialPage. The
        // first composition therefore shows the right item before the page collector below has
        // emitted anything.
        val selectedPage = remember { mutableIntStateOf(initialPage) }

        // The page count is read through a lambda, so the pager follows the current size of cards
        // on every recomposition.
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            initialPageOffsetFraction = 0f,
        ) {
            cards.size
        }

        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        // The height in Dp of whichever bottom overlay was measured last. The wait-list panel and
        // the order button both write it, and the scrolling column reads it as its bottom padding.
        // It starts at 0.dp, so there is no extra padding before anything is measured.
        val cardHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) }

        val isCtaDisplayed by viewModel.isJoinWaitListBannerDisplayed.collectAsState()
        val joinWaitListRequest by viewModel.joinWaitListRequest.collectAsState()

        // The item is looked up again on every recomposition, so a change of selectedPage at once
        // swaps every text and feature row shown below.
        val selectedItem = cards[selectedPage.intValue]
        val selectedCardOrderState = cards[selectedPage.intValue].cardOrderState
        // The triple is unpacked in order: the card name, the subtitle under it, and the label of
        // the floating order button.
        val (cardName, cardSubtitle, toolBarButton) = retrieveTexts(selectedItem)

// region Side effects
        LaunchedEffect(Unit) {
            // Because the effect is keyed on Unit, the collector starts once when the popup enters
            // composition. snapshotFlow emits currentPage each time it changes. For example,
            // swiping from page 0 to page 1 sets selectedPage to 1, and that recomposes the texts,
            // the badge and the feature list for cards[1].
            scope.launch {
                snapshotFlow { pagerState.currentPage }
                    .collect { page ->
                        selectedPage.intValue = page
                    }
            }
        }

        // Keyed on selectedItem, so the current order state is passed to the view model on the
        // first composition and again each time the selected item changes to a different value.
        LaunchedEffect(selectedItem) {
            viewModel.handleCardOrderState(selectedCardOrderState)
        }

        // A null request means nothing is pending. Success and Error each emit a toast, Loading
        // shows nothing here, and any other state is ignored.
        joinWaitListRequest?.let { request ->
            when (request) {
                is Resource.Loading -> Unit
                is Resource.Success -> ToastMessage(CardsR.string.cards_compare_screen_added_to_wait_list, SQToastType.SUCCESS)
                is Resource.Error -> ToastMessage(CardsR.string.cards_error_an_error_occurred_default, SQToastType.ERROR)
                else -> Unit
            }

            // Clears the request state once it is no longer loading.
            if (request !is Resource.Loading) {
                viewModel.clearJoinWaitListRequestState()
            }
        }
// endregion

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The padding comes after verticalScroll, so it is part of the scrolled content. It
            // adds cardHeight of space below the last feature row, so that row can scroll up above
            // the bottom overlay.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        bottom = cardHeight.value,
                    ),
            ) {
                // The toolbar sits inside the scrolling column, so it scrolls away together with
                // the content.
                SQToolbar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    pageTitle = pageTitle,
                    onBack = onQuit,
                )

                // The end padding (68.dp) is larger than the start padding (24.dp), which leaves
                // part of the next page visible to the right of the current card. PagerItemContent
                // returns a function, which is called with the pager scope and the page index.
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(
                        start = 24.dp,
                        top = 16.dp,
                        end = 68.dp,
                        bottom = 24.dp,
                    ),
                ) { page ->
                    PagerItemContent(modifier, pagerState, cards)(this, page)
                }

                // The name and subtitle come from retrieveTexts for the selected item, so they
                // change when the page changes.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = cardName,
                        style = SQTheme.typography.headlineMedium,
                    )

                    Text(
                        text = cardSubtitle,
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.footnoteRegular,
                    )

                    // The success badge appears only when the selected card is already ORDERED.
                    if (selectedCardOrderState == CardOrderState.ORDERED) {
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Icon(
                                painter = painterResource(id = CardsR.drawable.cards_ic_success_outline),
                                contentDescription = null,
                                tint = SQTheme.colors.success,
                            )

                            Spacer(modifier = Modifier.padding(end = 6.dp))

                            Text(
                                text = stringResource(
                                    id = CardsR.string.cards_compare_screen_this_is_your_card,
                                ),
                                color = SQTheme.colors.success,
                                textAlign = TextAlign.Center,
                                style = SQTheme.typography.footnoteMedium,
                            )
                        }
                    }
                }

                // The background draws the rounded container, and clip keeps the rows' own content
                // inside the 12.dp corners.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(16.dp)
                        .background(SQTheme.colors.container, RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp)),
                ) {
                    // A non-empty description takes precedence over descriptionList. For example,
                    // description "x" gives ["x"]. Description "" with descriptionList [a, b]
                    // gives [a, b]. Both absent gives an empty list.
                    selectedItem.availableFeatures.forEachIndexed { index, _ ->
                        val itemList = if (selectedItem.availableFeatures[index].description.isNullOrEmpty()) {
                            selectedItem.availableFeatures[index].descriptionList ?: emptyList()
                        } else {
                            listOf(selectedItem.availableFeatures[index].description.orEmpty())
                        }
                        // The key joins the page and the row index as strings. For example, page
                        // 1, row 2 gives "12". The key changes when the user swipes, even for the
                        // same row position.
                        val key = (selectedPage.intValue.toString()) + (index.toString())
                        val iconKey = selectedItem.availableFeatures[index].iconKey.orEmpty()
                        val title = selectedItem.availableFeatures[index].title.orEmpty()

                        SQRowExpandable(
                            key = key,
                            iconUrl = iconKey,
                            title = title,
                            descriptionTexts = itemList,
                            onRowExpanded = {
                                scope.launch {
                                    listState.animateScrollToItem(index = index)
                                }
                            },
                        )
                        // Dividers go only between rows. Three features give two dividers, and one
                        // feature or none gives no divider.
                        if (index < selectedItem.availableFeatures.size - 1) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .height(0.5.dp)
                                    .background(color = SQTheme.colors.core06),
                            )
                        }
                    }
                }
            }

            // The wait-list panel is shown only while the view model's banner flag is true. It is
            // aligned to the bottom of the box, on top of the scrolling content.
            if (isCtaDisplayed) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(SQTheme.colors.container)
                        .padding(16.dp)
                        .onSizeChanged {
                            // onSizeChanged reports whole pixels. The value is converted with the
                            // current density, so the column padding is in the same Dp units. This
                            // modifier sits after padding(16.dp), so the size it reports is the
                            // inner content without that padding.
                            cardHeight.value = with(density) { it.height.toDp() }
                        },
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = stringResource(id = CardsR.string.cards_compare_screen_join_wait_list_text),
                        modifier = Modifier.fillMaxWidth(),
                        color = SQTheme.colors.core02,
                        textAlign = TextAlign.Start,
                        style = SQTheme.typography.footnoteRegular,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // While the request is Loading, the button is disabled and shows progress, so
                    // repeated taps cannot start a second request before the first one resolves.
                    val isLoading = joinWaitListRequest is Resource.Loading
                    // JoinWaitListAction builds the click handler for the item that is selected
                    // when this recomposes.
                    SQTextButton(
                        text = stringResource(id = CardsR.string.cards_compare_screen_join_wait_list_button_text),
                        isEnabled = !isLoading,
                        isLoading = isLoading,
                        contentPadding = PaddingValues(8.dp),
                        onClick = JoinWaitListAction(viewModel, selectedItem),
                    )
                }
            }

            // The floating order button appears only for AVAILABLE cards, and onOrder receives the
            // item selected at the time of the tap.
            if (selectedCardOrderState == CardOrderState.AVAILABLE) {
                SQExtendedFloatingActionButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 16.dp)
                        .onGloballyPositioned {
                            // The button writes its own height into the same state as the
                            // wait-list panel. When both are shown, the padding takes whichever
                            // value was written last.
                            cardHeight.value = with(density) { it.size.height.toDp() }
                        },
                    text = toolBarButton,
                    imageVector = null,
                    isEnable = true,
                    onClick = { onOrder(selectedItem) },
                )
            }
        }
    }
}

/**
 * This must be a composable because it resolves string resources. The when expression has no else
 * branch and still compiles, so these two subtypes cover every CardDeliveryInfoItem. It returns
 * the name, the subtitle and the order button label, in that order.
 */
@Composable
private fun retrieveTexts(selectedItem: CardDeliveryInfoItem): Triple<String, String, String> {
    // The localized word for free is passed to the fee helpers. The promotion call gets it
    // lowercased.
    val freeString = stringResource(id = CardsR.string.cards_free)
    return when (selectedItem) {
        is SmartDebitCardDeliveryItem -> {
            val monthlyFee = selectedItem.monthlyFee
            val monthlyFeeDisplayValue = monthlyFee.fee
            val promotionDetails = monthlyFee.promotionDetails
            // The no-promotion subtitle is used when the fee is zero or when no promotion details
            // exist. The branch below chooses only the button label.
            if (monthlyFeeDisplayValue.isZero() || promotionDetails == null) {
                when {
                    // A zero fee takes this branch even if promotion details are present. It shows
                    // the plastic card label with no fee in it.
                    monthlyFeeDisplayValue.isZero() -> Triple(
                        CardName.BRIGHT.value,
                        stringResource(id = CardsR.string.cards_compare_screen_mivetix_mastercard_subtitle_no_promotion),
                        stringResource(id = CardsR.string.cards_compare_screen_mivetix_plastic_mastercard_text_button),
                    )
                    else -> Triple(
                        CardName.BRIGHT.value,
                        stringResource(id = CardsR.string.cards_compare_screen_mivetix_mastercard_subtitle_no_promotion),
                        stringResource(
                            id = CardsR.string.cards_compare_screen_mivetix_mastercard_text_button_no_promotion,
                            FeesHelper.createCardFee(monthlyFee, false, freeString).first,
                        ),
                    )
                }
            } else {
                // This point is reached only with a non-zero fee and non-null promotion details,
                // so promotionDetails is smart-cast to non-null for the calls below.
                val monthlyFeeProcessed =
                    FeesHelper.createCardFee(monthlyFee, true, freeString).first
                val discountProcessed = FeesHelper.createCardFeePromotion(
                    promotionDetails,
                    freeString.lowercase(),
                )
                val period =
                    FeesHelper.calculateDuration(promotionDetails.period)
                // Only the first character of the discount text is uppercased. For example, a text
                // starting "free for" becomes "Free for", which can open the sentence. The period
                // fills both the subtitle and the button label.
                Triple(
                    CardName.BRIGHT.value,
                    stringResource(
                        CardsR.string.cards_compare_screen_mivetix_mastercard_subtitle_promotion,
                        discountProcessed.replaceFirstChar { it.uppercase() },
                        period,
                        monthlyFeeProcessed,
                    ),
                    stringResource(
                        CardsR.string.cards_compare_screen_mivetix_mastercard_text_button_promotion,
                        period,
                    ),
                )
            }
        }
        is VirtualDebitCardDeliveryItem -> {
            // The virtual card uses fixed texts with no fee or promotion logic, whatever its fee
            // data is.
            Triple(
                CardName.LIGHT.value,
                stringResource(id = CardsR.string.cards_compare_screen_mivetix_virtual_mastercard_subtitle),
                stringResource(id = CardsR.string.cards_compare_screen_mivetix_virtual_mastercard_text_button),
            )
        }
    }
}
