package com.mivetix.payments.presentation.ui.screen.paymentdetails.datewarning.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * Tells that the chosen execution date is not possible and offers suggestedDate instead.
 */
@Composable
internal fun DateWarningScreen(
    suggestedDate: String,
    onButtonClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.payments_container))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            Icon(
                painter = painterResource(id = R.drawable.payments_close),
                contentDescription = stringResource(id = R.string.payments_content_description_close),
                modifier = Modifier.clickable { onCloseClicked() },
                tint = colorResource(id = R.color.payments_core_01),
            )
        }
        Image(
            painter = painterResource(id = R.drawable.payments_calendar),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = R.string.payments_date_warning_title),
            style = MaterialTheme.typography.h6,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = R.string.payments_date_warning_message, suggestedDate),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
        MainActionButton(
            modifier = Modifier.fillMaxWidth(),
            item = ActionButtonItem(
                textStringRes = R.string.payments_date_warning_main_button_label,
                startDrawableRes = R.drawable.payments_calendar,
                onClick = onButtonClicked,
            ),
        )
    }
}
