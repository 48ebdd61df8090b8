/*
 * Renders a horizontal row of payment options inside a full-width, vertically scrollable surface.
 * A loading flag switches the row between three fixed-size shimmer placeholders and the visible
 * items. The caller supplies both the flag and the list, and the screen keeps no state of its own
 * beyond its scroll position. The preview renders the screen twice: once with four sample items
 * and once with defaults.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.availablepayment.model.AvailablePaymentItem

/**
 * isLoading takes precedence over items. When it is true, the list is ignored even if it is
 * non-empty. With the defaults, the screen shows an empty row that is not loading.
 */
@Composable
internal fun AvailablePaymentScreen(
    isLoading: Boolean = false,
    items: List<AvailablePaymentItem> = emptyList(),
) {

    // Remembered across recompositions, so the vertical scroll position survives changes to items
    // or isLoading.
    val scrollState = rememberScrollState()

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.payments_background),
    ) {

        // The column scrolls vertically while the LazyRow inside it scrolls horizontally, so each
        // axis has its own scroll container.
        Column(Modifier.fillMaxWidth().verticalScroll(scrollState)) {

            // The 16dp minimum height stops the row from collapsing when it has nothing to show.
            // CenterHorizontally centres the items when they do not fill the width, with 8dp
            // between neighbours.
            LazyRow(
                modifier = Modifier.padding(horizontal = 16.dp)
                    .requiredHeightIn(min = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement
                    .spacedBy(space = 8.dp, alignment = Alignment.CenterHorizontally),
            ) {

                if (isLoading) {
                    // Three placeholder shimmers while the payments load
                    items(List(3) { }) {
                        // The list of three Unit values only sets the count. Each shimmer is a
                        // fixed 100dp square.
                        AvailablePaymentShimmerView(
                            modifier = Modifier
                                .size(size = 100.dp)
                        )
                    }
                } else {
                    // Items whose isVisible is false are dropped before layout. If every item is
                    // hidden, the row renders empty but keeps its 16dp minimum height.
                    val visibleItems = items.filter { it.isVisible }
                    // No key is given, so lazy items are tracked by position in visibleItems.
                    items(visibleItems) {
                        AvailablePaymentItemView(item = it)
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true, heightDp = 200, widthDp = 500)
@Composable
fun AvailablePaymentScreenPreview() {
    Column(modifier = Modifier) {
        // The unnamed false fills the sixth constructor parameter. Kotlin accepts it because every
        // named argument before it sits in its own position.
        AvailablePaymentScreen(
            items = arrayOf(
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_international,
                    labelStringRes = R.string.payments_type_international_label,
                    iconSize = 26,
                    isComingSoon = false,
                    isVisible = true,
                    false,
                    clickEvent = {},
                ),
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_international,
                    labelStringRes = R.string.payments_type_international_label,
                    iconSize = 26,
                    isComingSoon = false,
                    isVisible = true,
                    false,
                    clickEvent = {},
                ),
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_international,
                    labelStringRes = R.string.payments_type_international_label,
                    iconSize = 26,
                    isComingSoon = false,
                    isVisible = true,
                    false,
                    clickEvent = {},
                ),
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_international,
                    labelStringRes = R.string.payments_type_international_label,
                    iconSize = 26,
                    isComingSoon = false,
                    isVisible = true,
                    false,
                    clickEvent = {},
                ),
            ).toList(),
        )
        // Called with defaults, this shows the empty, non-loading row below the populated one.
        AvailablePaymentScreen()
    }
}
