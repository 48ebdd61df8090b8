/*
 * Lays out the eBill invoices screen inside a ConstraintLayout, with every element placed from the
 * logo downward. The logo is anchored 72 dp below the parent top and centred.
 * TextTopStartConstraint and IconTopBottomEndConstraint place the title and close icon relative to
 * the logo, and the subtitle, description, button and unsubscribe link each hang below the element
 * before them. The portal button's click comes from the item, while closing and unsubscribing go
 * through the listeners passed in.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.portal.model.EBillPortalItem
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * Title and close icon above the eBill logo, then the invoices subtitle and description, the
 * portal button and the unsubscribe link. Both links are ignored while loading.
 */
@Composable
fun ConstraintLayoutScope.EBillInvoicesScreenContent(
    item: EBillPortalItem,
    isLoading: Boolean,
    onCloseListener: () -> Unit,
    onUnSubscribeListener: () -> Unit,
) {
    // There is one reference per constrained child; constrainAs binds each one below, and the
    // other elements can then link to it.
    val (title, closeIcon, logo, subtitle, description, button, unSubscribe) = createRefs()

    Text(
        text = stringResource(id = item.titleRes),
        modifier = Modifier.constrainAs(title, TextTopStartConstraint(logo)),
        style = MaterialTheme.typography.h6,
    )

    Icon(
        painter = painterResource(id = item.closeIconRes),
        contentDescription = null,
        modifier = Modifier
            .constrainAs(closeIcon, IconTopBottomEndConstraint(logo))
            .clickable(enabled = !isLoading, onClick = CloseClickAction(onCloseListener)),
        tint = colorResource(id = R.color.payments_core_01),
    )

    Image(
        painter = painterResource(id = item.logoRes),
        contentDescription = null,
        modifier = Modifier.constrainAs(logo) {
            // Every other element hangs off the logo, directly or through the one above it, so
            // moving the logo moves the whole content.
            top.linkTo(parent.top, margin = 72.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        },
    )

    // A null argument list becomes an empty array, so the spread into stringResource works either
    // way and a subtitle without placeholders is used as is.
    val subTitleArgs = item.subTitleArgs?.toTypedArray() ?: emptyArray()
    Text(
        text = stringResource(id = item.subTitleRes, *subTitleArgs),
        modifier = Modifier.constrainAs(subtitle) {
            // fillToConstraints makes the width span the space between the 16 dp start and end
            // margins, so the centred text wraps inside them.
            width = Dimension.fillToConstraints
            top.linkTo(logo.bottom, margin = 24.dp)
            start.linkTo(parent.start, margin = 16.dp)
            end.linkTo(parent.end, margin = 16.dp)
        },
        style = MaterialTheme.typography.h5,
        textAlign = TextAlign.Center,
    )

    Text(
        text = stringResource(id = item.descRes),
        modifier = Modifier.constrainAs(description) {
            width = Dimension.fillToConstraints
            top.linkTo(subtitle.bottom, margin = 8.dp)
            start.linkTo(parent.start, margin = 16.dp)
            end.linkTo(parent.end, margin = 16.dp)
        },
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center,
    )

    // The button's click is the item's onAccessClick rather than a parameter of this function, and
    // the button shows its loading state while isLoading is true.
    MainActionButton(
        modifier = Modifier.constrainAs(button) {
            width = Dimension.fillToConstraints
            top.linkTo(description.bottom, margin = 24.dp)
            start.linkTo(parent.start, margin = 16.dp)
            end.linkTo(parent.end, margin = 16.dp)
        },
        item = ActionButtonItem(textStringRes = item.buttonLabelRes, onClick = item.onAccessClick),
        isLoading = isLoading,
    )

    Text(
        text = stringResource(id = item.unSubscriptionRes),
        modifier = Modifier
            .constrainAs(unSubscribe) {
                top.linkTo(button.bottom, margin = 16.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The bottom link, with its 24 dp margin, keeps the unsubscribe link clear of the
                // parent's bottom edge.
                bottom.linkTo(parent.bottom, margin = 24.dp)
            }
            .clickable(enabled = !isLoading, onClick = UnSubscribeClickAction(onUnSubscribeListener)),
        style = MaterialTheme.typography.body2.copy(color = colorResource(id = R.color.payments_info)),
    )
}
