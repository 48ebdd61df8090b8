/*
 * Renders a full-width search bar with 16 dp padding on every side, showing the beneficiary-search
 * hint; it only forwards taps to onClick, so the caller decides what a tap opens.
 */
package com.mivetix.payments.presentation.ui.screen.main.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.ui.view.ClickableSearchBar

import com.mivetix.payments.presentation.R

@Composable
fun BeneficiarySearchBar(
    onClick: () -> Unit,
) {
    ClickableSearchBar(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        hint = stringResource(R.string.payments_main_screen_beneficiary_search_button_title),
        onClick = onClick
    )
}
