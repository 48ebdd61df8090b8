/*
 * Draws the e-bill terms-and-conditions form as a full-screen ConstraintLayout with a close icon,
 * logo, title, scrollable description, a checkbox that links to the terms, and an activation
 * button. All text, images, flags and callbacks come from the EBillTaCFormItem. The screen keeps
 * no state of its own except the description's scroll position, so the checkbox and button flags
 * must come from the caller. The top elements chain downward from the close icon, and the checkbox
 * and button stack upward from the bottom edge. The description column fills the band left between
 * the title and the checkbox.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module.EBillTaCFormItem
import com.mivetix.payments.presentation.ui.view.LinkedCheckbox
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * isLoading is only passed on to the action button, and it defaults to false when the caller has
 * no request running.
 */
@Composable
internal fun EBillTaCFormScreen(
    item: EBillTaCFormItem,
    isLoading: Boolean = false
) {
    // The scroll state is remembered, so toggling the checkbox or changing the loading flag
    // recomposes the screen without resetting the description's scroll position.
    val scrollState = rememberScrollState()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.payments_container))
    ) {

        // Each constrained child gets one reference, and all are created before any child is
        // placed. That is why the description column can link to checkBox.top even though the
        // checkbox is declared after it.
        val (closeIcon,
            logo,
            title,
            scrollColumn,
            checkBox,
            button) = createRefs()

        // The URI handler is read here in composable scope because the urlClicked lambda runs
        // later, outside composition, where a CompositionLocal cannot be read.
        val handler = LocalUriHandler.current

        Icon(
            painter = painterResource(id = item.closeIconRes),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(closeIcon) {
                    // The close icon is the top anchor of the chain, placed 22dp in from the top
                    // and end edges.
                    top.linkTo(parent.top, margin = 22.dp)
                    end.linkTo(parent.end, margin = 22.dp)
                }
                .clickable {
                    item.onClose()
                },
            tint = colorResource(id = R.color.payments_core_01)
        )

        Image(
            painter = painterResource(id = item.logoRes),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(logo) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Linking both start and end to the parent centers the logo, and it sits 30dp
                    // below the close icon.
                    top.linkTo(closeIcon.bottom, margin = 30.dp)
                }
        )

        Text(
            text = stringResource(id = item.titleRes),
            modifier = Modifier
                .constrainAs(title) {
                    // fillToConstraints sets the width to the parent width minus the two 16dp
                    // margins, so a long title wraps instead of overflowing.
                    width = Dimension.fillToConstraints
                    top.linkTo(logo.bottom, margin = 24.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                },
            style = MaterialTheme.typography.h6.copy(
                fontSize = 22.sp,
                letterSpacing = (-0.25).sp,
                lineHeight = 28.sp
            )
        )

        Column(
            modifier = Modifier
                .constrainAs(scrollColumn) {
                    width = Dimension.fillToConstraints
                    // The height fills the band from title.bottom + 24dp to checkBox.top − 24dp.
                    // Together with verticalScroll, a long description scrolls inside this band
                    // instead of pushing the checkbox and button off screen.
                    height = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(title.bottom, margin = 24.dp)
                    bottom.linkTo(checkBox.top, margin = 24.dp)
                }
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = item.descRes),
                modifier = Modifier.fillMaxSize(),
                style = MaterialTheme.typography.body1.copy(
                    color = colorResource(id = R.color.payments_core_02),
                    letterSpacing = (-0.25).sp
                )
            )
        }

        // The checkbox has only a bottom constraint, so it sits 24dp above the button. Its checked
        // state is read from the item, and changes are reported through onTaCSwitched. Tapping the
        // link label opens termsUrl with the platform URI handler.
        LinkedCheckbox(
            modifier = Modifier
                .constrainAs(checkBox) {
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(button.top, margin = 24.dp)
                },
            text = stringResource(id = item.checkLabelRes),
            linkLabel = stringResource(id = item.checkLabelTermsRes),
            link = item.termsUrl,
            urlClicked = {
                handler.openUri(it)
            },
            onCheckChanged = item.onTaCSwitched,
            isChecked = item.isCheckBoxChecked
        )

        // The button's enabled flag comes from isButtonEnabled and is not tied to
        // isCheckBoxChecked here, so the caller must keep the two consistent.
        MainActionButton(
            modifier = Modifier
                .constrainAs(button) {
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // The button is the bottom anchor: it sits 16dp above the parent's bottom
                    // edge, and the checkbox and description are stacked above it.
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                },
            item = ActionButtonItem(
                textStringRes = item.buttonLabelRes,
                onClick = item.onActivate
            ),
            enabled = item.isButtonEnabled,
            isLoading = isLoading
        )
    }
}

/**
 * Both flags are set to true so the preview shows a checked box and an enabled button, and every
 * callback is a no-op.
 */
@Preview
@Composable
internal fun EBillTaCFormScreenPreview() {
    EBillTaCFormScreen(
        item = EBillTaCFormItem(
            closeIconRes = R.drawable.payments_close,
            logoRes = R.drawable.payments_e_bill_terms_and_conditions_logo,
            titleRes = R.string.payments_ebill_terms_conditions_form_title,
            descRes = R.string.payments_ebill_terms_conditions_form_desc,
            checkLabelRes = R.string.payments_ebill_terms_conditions_form_checkbox_prefix,
            checkLabelTermsRes = R.string.payments_ebill_terms_conditions_form_checkbox_suffix,
            checkLabelTermsColorRes = R.color.payments_info,
            buttonLabelRes = R.string.payments_ebill_terms_conditions_form_button,
            termsUrl = "https://www.terms.example",
            isCheckBoxChecked = true,
            isButtonEnabled = true,
            onActivate = { },
            onClose = { },
            onTaCSwitched = { }
        )
    )
}
