/*
 * Renders a horizontally paged carousel of payment cards with one extra final page for ordering a
 * new card, and reports page changes to the caller. Each card page shows its front, built from the
 * card image and status, or its back, with number, expiry and CCV tiles, depending on the card's
 * entry in cardsDetailsInfo. Pages shrink slightly as they move away from the current position,
 * and pages after it are pushed further right. CardFront and CardBack are public composables for
 * the two faces, and convertToBitmap turns Base64 text into an ImageBitmap or null.
 */
package com.mivetix.cards.presentation.ui.component

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.toBitmap
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.card_Info.CardInfoItem
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.CardDetailsState
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQChip
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Forwards every value snapshotFlow emits for the current page; collect never completes on its
 * own, so this suspends until its coroutine is cancelled.
 */
private suspend fun observeCurrentPage(
    pagerState: PagerState,
    onPageSelected: (Int) -> Unit,
) {
    snapshotFlow(CurrentPageGetter(pagerState))
        .collect {
            onPageSelected(it)
        }
}

/**
 * An empty cards list, the default, still gives one page: the order-new-card page.
 */
@Composable
fun SQCarouselCardComponent(
    modifier: Modifier = Modifier,
    cards: List<CardItem> = mutableListOf(),
    isOrderNewCardEnabled: Boolean = false,
    userScrollEnabled: Boolean = true,
    cardsDetailsInfo: Map<Long, CardDetailsState>,
    cardSecuredInfo: CardInfoItem? = null,
    initialPage: Int = 0,
    onOrderCard: () -> Unit,
    onPageSelected: (index: Int) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // pageCount is a lambda, so the count follows cards.size + 1 as cards changes; with 2 cards,
    // pages 0 and 1 are cards and page 2 is the order page.
    val pagerState =
        rememberPagerState(initialPage = initialPage, pageCount = { cards.size + 1 })
    // Keyed on Unit, the effect starts once while this composable stays in composition, so the
    // onPageSelected captured on first composition is the one called later. snapshotFlow emits the
    // current value on start, so the caller first receives the initial page, then each change.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            snapshotFlow { pagerState.currentPage }
                .distinctUntilChanged()
                .collect { currentPage ->
                    onPageSelected(currentPage)
                }
        }
    }

    // The 68dp end padding against 24dp at the start leaves part of the next page visible on the
    // right.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(start = 24.dp, top = 24.dp, end = 68.dp, bottom = 24.dp),
        userScrollEnabled = userScrollEnabled
    ) { page ->
        Column(
            modifier = Modifier
                .graphicsLayer {
                    // getOffsetDistanceInPages gives page minus the pager's fractional position,
                    // so negating it makes pages after the current one negative: with currentPage
                    // 1 and fraction 0.25, page 2 gives -(2 - 1.25) = -0.75.
                    val pageOffset = -pagerState.getOffsetDistanceInPages(page)
                    val offScreenRight = pageOffset < 0
                    // Scale runs from 1 at the current position down to 0.98 at one page or more;
                    // for -0.75 the fraction is 0.25 and the scale 0.985.
                    val transformation =
                        lerp(
                            start = 0.98f,
                            stop = 1f,
                            fraction = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
                        )

                    scaleX = transformation
                    scaleY = transformation
                    // Only pages after the current position move, by their width times the
                    // distance, e.g. 0.75 widths for -0.75, pushing them further right; earlier
                    // pages keep their pager position.
                    if (offScreenRight) {
                        translationX = size.width * -pageOffset
                    }
                }
                .aspectRatio(ASPECT_RATION)
                .padding(start = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Index cards.size is the extra page added in pageCount, so in the else branch page is
            // below cards.size and cards[page] is in range.
            if (page == cards.size) {
                OrderNewCardView(isEnabled = isOrderNewCardEnabled, onClick = onOrderCard)
            } else {
                val currentCard = cards[page]
                // A card missing from cardsDetailsInfo counts as HIDDEN, and any state other than
                // SHOWN shows the front.
                val currentCardDetailsState =
                    cardsDetailsInfo.getOrDefault(currentCard.id, CardDetailsState.HIDDEN)
                val currentCardFace = if (currentCardDetailsState == CardDetailsState.SHOWN) {
                    CardFace.Back
                } else {
                    CardFace.Front
                }

                // The chosen face goes in with both face lambdas; each lambda builds an object
                // from the card list and page index and invokes it.
                SQFlipCardComponent(
                    cardFace = currentCardFace,
                    frontContent = { CarouselCardFrontContent(cards, page)() },
                    backContent = { CarouselCardBackContent(cardSecuredInfo, cards, page)() })
            }
        }
    }
}

/**
 * Null input gives null; otherwise the text is Base64-decoded with default flags, and a null from
 * toBitmap also gives null. Base64.decode throws IllegalArgumentException on malformed input, and
 * nothing here catches it.
 */
internal fun String?.convertToBitmap(): ImageBitmap? {
    return this?.let {
        val byteArray = Base64.decode(it, Base64.DEFAULT)
        val bitMap = byteArray.toBitmap()
        bitMap?.asImageBitmap()
    }
}


/**
 * Draws the card image over the whole box, then at most one overlay, chosen in this order: a
 * processing chip if a replacement is pending (null counts as not pending) or status is ON_CREATED
 * or IN_PENDING; an ordering chip for UNACTIVATED; masked digits for OPEN with a non-empty
 * limitedPan; a lock icon for any of the three lock statuses. In any other case, including a null
 * status with no pending replacement, only the image is shown.
 */
@Composable
fun CardFront(
    modifier: Modifier = Modifier,
    imageRes: Int,
    status: CardStatus? = null,
    limitedPan: String? = null,
    hasPendingReplacementCardOperation: Boolean? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        if ((hasPendingReplacementCardOperation == true)
            || (status == CardStatus.ON_CREATED || status == CardStatus.IN_PENDING)
        ) {
            CardStatus(
                status = stringResource(id = R.string.cards_carousel_processing_status)
            )
        } else if (status == CardStatus.UNACTIVATED) {
            CardStatus(
                status = stringResource(id = R.string.cards_carousel_ordering_status)
            )
        } else if (status == CardStatus.OPEN && !limitedPan.isNullOrEmpty()) {
            LimitedPan(limitedPan)
        } else if (
            status == CardStatus.LOCK_BY_CLIENT || status == CardStatus.LOCK_BY_OPERATOR || status == CardStatus.LOCK_BY_SYSTEM
        ) {
            // The lock icon uses the same 18dp bottom-start inset as the masked PAN row.
            Image(
                painter = painterResource(id = R.drawable.cards_ic_card_locked),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 18.dp, bottom = 18.dp)
                    .size(24.dp)
            )
        }
    }
}

/**
 * Resolves the clipboard service and every label and Toast string here in composition, then passes
 * them to CardBackConstraintLayoutContent, whose click handlers are not composable and cannot call
 * stringResource. The colours default to theme colours; backgroundColor has no default.
 */
@Composable
fun CardBack(
    modifier: Modifier = Modifier,
    cardNumberData: String,
    cardExpiryData: String,
    ccvTopLeft: ImageBitmap?,
    ccvTopRight: ImageBitmap?,
    ccvBottomLeft: ImageBitmap?,
    ccvBottomRight: ImageBitmap?,
    backgroundColor: Color,
    textColor: Color = SQTheme.colors.core08,
    textLabelColor: Color = SQTheme.colors.core07,
    imageColor: Color = SQTheme.colors.brand01,
    ccvImageColor: Color = SQTheme.colors.core08
) {
    val context = LocalContext.current
    // The framework ClipboardManager for the current Context, which receives both copied values.
    val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val cardNumberTextLabel = stringResource(id = R.string.cards_card_number)
    val cardExpiryTextLabel = stringResource(id = R.string.cards_expiry)
    val cardCcvTextLabel = stringResource(id = R.string.cards_ccv)
    val numberCopiedMessage = stringResource(id = R.string.cards_number_copied_to_clipboard)
    val expirationDateCopiedMessage =
        stringResource(id = R.string.cards_expiration_date_copied_to_clipboard)

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A full-width 24dp black band, inset 16dp from the top, drawn above the constraint
            // layout.
            Divider(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(24.dp)
                    .fillMaxWidth()
                    .background(Color.Black)
            )
            // fillMaxSize takes the height left below the band, and the chains inside centre the
            // number and expiry block in that space.
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                CardBackConstraintLayoutContent(
                    cardNumberData = cardNumberData,
                    textColor = textColor,
                    imageColor = imageColor,
                    cardExpiryTextLabel = cardExpiryTextLabel,
                    textLabelColor = textLabelColor,
                    cardExpiryData = cardExpiryData,
                    ccvTopLeft = ccvTopLeft,
                    ccvTopRight = ccvTopRight,
                    ccvBottomLeft = ccvBottomLeft,
                    ccvBottomRight = ccvBottomRight,
                    ccvImageColor = ccvImageColor,
                    cardCcvTextLabel = cardCcvTextLabel,
                    clipboard = clipboardManager,
                    cardNumberTextLabel = cardNumberTextLabel,
                    context = context,
                    numberCopiedMessage = numberCopiedMessage,
                    expirationDateCopiedMessage = expirationDateCopiedMessage
                )
            }
        }
    }
}

/**
 * Shows one 4dp white dot per character of limitedPan, then the text itself; "6532" gives four
 * dots followed by 6532, 18dp in from the bottom-start corner.
 */
@Composable
private fun BoxScope.LimitedPan(limitedPan: String) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(start = 18.dp, bottom = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        repeat(limitedPan.length) {
            Icon(
                painter = painterResource(id = R.drawable.cards_ic_dot),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(4.dp),
            )
        }
        Text(
            modifier = Modifier
                .padding(start = 4.dp),
            text = limitedPan,
            color = Color.White,
            style = SQTheme.typography.bodyRegular
        )
    }
}

/**
 * A pill in the bottom-start corner with white text; Color.Transparent is black at zero alpha, so
 * copying it with ContentAlpha.disabled gives a translucent black background.
 */
@Composable
private fun BoxScope.CardStatus(status: String) {
    SQChip(
        modifier = Modifier
            .height(42.dp)
            .align(Alignment.BottomStart)
            .padding(start = 16.dp, bottom = 12.dp),
        text = status,
        textStyle = SQTheme.typography.captionMediumRegular,
        textColor = Color.White,
        chipsColor = ChipDefaults.chipColors(
            backgroundColor = Color.Transparent.copy(alpha = ContentAlpha.disabled)
        )
    )
}

/**
 * Draws a dashed rounded border on a Canvas with a centred label inside it. When enabled, the fill
 * is transparent, the label is at high alpha and a click calls onClick; when disabled, the fill is
 * core06 and the label is at disabled alpha, and clicks are ignored.
 */
@Composable
private fun OrderNewCardView(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // One alpha drives both the disabled fill and the label colour.
        val fillColorAlpha = if (isEnabled) {
            ContentAlpha.high
        } else {
            ContentAlpha.disabled
        }
        val borderColor = SQTheme.colors.core05
        // STROKE_WIDTH and DASH_INTERVAL are raw pixels, not dp: 6px lines made of 16px dashes and
        // 16px gaps, whatever the screen density.
        val stroke = Stroke(
            width = STROKE_WIDTH,
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(
                    DASH_INTERVAL,
                    DASH_INTERVAL
                ), 0f
            )
        )

        val bgColor = if (isEnabled) {
            Color.Transparent
        } else {
            SQTheme.colors.core06.copy(alpha = fillColorAlpha)
        }

        Canvas(
            modifier = Modifier
                .fillMaxSize(),
            ) {
            // The 12dp radius matches shape, so the border follows the rounded fill drawn below.
            val cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx())
            drawRoundRect(
                color = borderColor,
                cornerRadius = cornerRadius,
                style = stroke
            )
        }

        // The 1dp inset keeps the fill inside the border, and background and clip use the same
        // shape, so the click ripple is rounded as well.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp)
                .background(bgColor, shape)
                .clip(shape)
                .clickable(enabled = isEnabled, onClick = onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.cards_carousel_card_add_new_card),
                color = SQTheme.colors.core02.copy(alpha = fillColorAlpha),
                style = SQTheme.typography.headlineMedium
            )
        }
    }
}

/**
 * Two open cards, both HIDDEN, so the preview shows two fronts with masked PANs followed by the
 * order page.
 */
@Preview
@Composable
private fun SQCarouselCardComponentPreview() {
    val cards = arrayListOf(
        CardItem(
            id = 654321,
            tag = CardTag.SMART_DEBIT,
            type = CardType.DEBIT,
            portfolioId = "123456",
            displayName = "SQ Debit card",
            name = "MARQETA_SQ_DEBIT_MULTI",
            imageRes = R.drawable.cards_ic_smart_debit_card,
            limitedPan = "6532",
            masterCurrency = "CHF",
            expiration = "12/29",
            status = CardStatus.OPEN,
            paymentCardConfigurationId = 2,
            paymentCardTypeName = null,
            creationDate = "",
            limit = 2500,
            minLimit = 200,
            maxLimit = 30000,
            isBillable = false,
            spentAmount = 0.0.toBigDecimal(),
            availableAmount = 134.0.toBigDecimal(),
            replacementCard = null,
            pendingOperations = null
        ),
        CardItem(
            id = 654322,
            tag = CardTag.GOLD_CREDIT,
            type = CardType.CREDIT,
            portfolioId = "123456",
            displayName = "SQ Debit card",
            name = "MARQETA_SQ_DEBIT_MULTI",
            imageRes = R.drawable.cards_ic_gold_credit_card,
            limitedPan = "6532",
            masterCurrency = "CHF",
            expiration = "12/29",
            status = CardStatus.OPEN,
            paymentCardConfigurationId = 2,
            paymentCardTypeName = null,
            creationDate = "",
            limit = 2500,
            minLimit = 200,
            maxLimit = 30000,
            isBillable = false,
            spentAmount = 0.0.toBigDecimal(),
            availableAmount = 134.0.toBigDecimal(),
            replacementCard = null,
            pendingOperations = null
        )
    )
    SQCarouselCardComponent(
        cards = cards,
        cardsDetailsInfo = mapOf(
            654321L to CardDetailsState.HIDDEN,
            654322L to CardDetailsState.HIDDEN,
        ),
        onOrderCard = {},
        onPageSelected = {}
    )
}

/**
 * No cards, so the only page is the enabled order page; the map entries match no card and change
 * nothing.
 */
@Preview
@Composable
private fun SQCarouselCardComponentEmptyEnabledPreview() {
    SQCarouselCardComponent(
        cards = emptyList(),
        isOrderNewCardEnabled = true,
        cardsDetailsInfo = mapOf(
            654321L to CardDetailsState.HIDDEN,
            654322L to CardDetailsState.HIDDEN,
        ),
        onOrderCard = {},
        onPageSelected = {}
    )
}

/**
 * The same empty case with ordering disabled, showing the greyed order page that ignores clicks.
 */
@Preview
@Composable
private fun SQCarouselCardComponentEmptyDisabledPreview() {
    SQCarouselCardComponent(
        cards = emptyList(),
        isOrderNewCardEnabled = false,
        cardsDetailsInfo = mapOf(
            654321L to CardDetailsState.HIDDEN,
            654322L to CardDetailsState.HIDDEN,
        ),
        onOrderCard = {},
        onPageSelected = {}
    )
}

/**
 * Width-to-height ratio of each carousel page's column.
 */
private const val ASPECT_RATION = 1.8f
private const val DASH_INTERVAL = 16f
private const val STROKE_WIDTH = 6f
private const val ORDER_NEW_CARD_PAGE = 1
