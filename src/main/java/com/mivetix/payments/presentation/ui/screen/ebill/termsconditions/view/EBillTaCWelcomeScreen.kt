package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module.EBillTaCWelcomeItem
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * First eBill activation screen: what eBill is, with a button leading to the terms and
 * conditions and a close icon leaving the flow.
 */
@Composable
internal fun EBillTaCWelcomeScreen(item: EBillTaCWelcomeItem) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.payments_container))
    ) {
        val (closeIcon, logo, title, subtitle, button) = createRefs()

        Icon(
            painter = painterResource(id = item.closeIconRes),
            contentDescription = stringResource(id = R.string.payments_content_description_close),
            modifier = Modifier
                .constrainAs(closeIcon) {
                    top.linkTo(parent.top, margin = 22.dp)
                    end.linkTo(parent.end, margin = 22.dp)
                }
                .clickable { item.onClose() },
            tint = colorResource(id = R.color.payments_core_01),
        )

        Image(
            painter = painterResource(id = item.iconRes),
            contentDescription = null,
            modifier = Modifier.constrainAs(logo) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(closeIcon.bottom, margin = 30.dp)
            },
        )

        Text(
            text = stringResource(id = item.titleRes),
            modifier = Modifier.constrainAs(title) {
                width = Dimension.fillToConstraints
                top.linkTo(logo.bottom, margin = 24.dp)
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
            },
            style = MaterialTheme.typography.h6.copy(fontSize = 22.sp, lineHeight = 28.sp),
            textAlign = TextAlign.Center,
        )

        Text(
            text = stringResource(id = item.subTitleRes),
            modifier = Modifier.constrainAs(subtitle) {
                width = Dimension.fillToConstraints
                top.linkTo(title.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
            },
            style = MaterialTheme.typography.body1.copy(color = colorResource(id = R.color.payments_core_02)),
            textAlign = TextAlign.Center,
        )

        MainActionButton(
            modifier = Modifier.constrainAs(button) {
                width = Dimension.fillToConstraints
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                bottom.linkTo(parent.bottom, margin = 16.dp)
            },
            item = ActionButtonItem(textStringRes = item.buttonLabelRes, onClick = item.onContinue),
        )
    }
}
