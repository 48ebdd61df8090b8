/*
 * Shows a full-screen swipeable tutorial: a close icon at the top right, a horizontal pager of
 * tutorial pages, a dot indicator under the pager and an optional completion button at the bottom.
 * All text, images, page count and callbacks come from the EBillTutorialScreenItem, and the only
 * state the screen keeps is the pager position. The layout is anchored from the bottom up: the
 * button sits on the parent bottom, the indicator sits on the button or the parent, and the pager
 * stretches between the close icon and the indicator. A preview renders the screen with one sample
 * page.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.model.EBillTutorialPageItem
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.model.EBillTutorialScreenItem
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun EBillTutorialScreen(
    item: EBillTutorialScreenItem,
) {
    // One pager state is shared by the pager and the indicator, so the active dot follows the
    // swiping.
    val pagerState = rememberPagerState()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.payments_container))
    ) {
        val (closeIconRef, pagerRef, indicatorRef, doneButtonRef) = createRefs()

        Icon(
            modifier = Modifier
                .constrainAs(closeIconRef) {
                    top.linkTo(parent.top, margin = 22.dp)
                    end.linkTo(parent.end, margin = 22.dp)
                }
                .clickable {
                    item.onClose()
                },
            painter = painterResource(id = item.closeIconRes),
            contentDescription = null,
            tint = colorResource(id = R.color.payments_core_01)
        )

        if (item.isCompleteButtonVisible) {
            MainActionButton(
                modifier = Modifier
                    .constrainAs(doneButtonRef) {
                        width = Dimension.fillToConstraints
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    },
                item = ActionButtonItem(textStringRes = item.buttonLabelRes, onClick = item.onComplete)
            )
        }

        HorizontalPagerIndicator(
            modifier = Modifier
                .constrainAs(indicatorRef) {
                    // Anchors the indicator 16dp above the button, or 16dp above the screen bottom
                    // when there is no button.
                    bottom.linkTo(if (item.isCompleteButtonVisible) doneButtonRef.top else parent.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            pagerState = pagerState,
            pageCount = item.pagesSize,
            activeColor = colorResource(id = R.color.payments_core_02),
            inactiveColor = colorResource(id = R.color.payments_core_02).copy(alpha = ContentAlpha.disabled)
        )
        HorizontalPager(
            modifier = Modifier
                .constrainAs(pagerRef) {
                    width = Dimension.fillToConstraints
                    // Stretches the pager to fill the space left between the close icon and the
                    // indicator.
                    height = Dimension.fillToConstraints
                    top.linkTo(closeIconRef.bottom, margin = 26.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(indicatorRef.top)
                },
            state = pagerState,
            count = item.pagesSize,
        ) {
            // `it` is the pager's page index, which runs from 0 until pagesSize, so items must
            // have at least that many entries.
            val pageItem = item.items[it]
            // Reports pagerState.currentPage rather than `it` each time a page's content composes,
            // so the callback can fire more than once for the same page.
            item.onPageChanged(pagerState.currentPage)
            EBillTutorialItemScreen(
                titleRes = pageItem.title,
                imageRes = pageItem.image,
                descRes = pageItem.desc
            )
        }
    }
}

@Preview
@Composable
fun EBillTutorialScreenPreview() {
    EBillTutorialScreen(
        item = EBillTutorialScreenItem(
            items = listOf(
                EBillTutorialPageItem(
                    title = R.string.payments_ebill_tutorial_activation_title,
                    image = R.drawable.payments_ebill_tutorial_info,
                    desc = R.string.payments_ebill_tutorial_activation_desc
                )
            ),
            isCompleteButtonVisible = true,
            pagesSize = 4,
            closeIconRes = R.drawable.payments_close,
            buttonLabelRes = R.string.payments_ebill_tutorial_button_done,
            onClose = {},
            onComplete = {},
            onPageChanged = {}
        )
    )
}
