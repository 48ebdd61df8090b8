/*
 * Draws one contract as an action tile, optionally followed by a tappable terms label. Tile taps
 * go to onContractClick. Taps on the label are matched against the label's string annotations at
 * the tapped character offset.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionTileView

/**
 * A contract tile. Below a contract that can still be signed, the terms-and-conditions label is
 * shown; tapping one of its links hands that link's URL to onTermsAndConditionsClick.
 */
@Composable
internal fun ContractRow(
    contract: ContractItem,
    modifier: Modifier = Modifier,
    termsAndConditionsLabel: AnnotatedString? = null,
    onContractClick: () -> Unit = {},
    onTermsAndConditionsClick: (url: String) -> Unit = {},
) {
    Column(modifier = modifier) {
        // The item the tile reports is dropped, because the caller already knows which contract
        // this row shows.
        OnboardingActionTileView(item = contract, onItemSelected = { onContractClick() })
        // The label is hidden entirely when none is given or when canBeSigned reports false for
        // the contract.
        if (termsAndConditionsLabel != null && contract.canBeSigned()) {
            ClickableText(
                text = termsAndConditionsLabel,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                onClick = { offset ->
                    termsAndConditionsLabel.getStringAnnotations(offset, offset).firstOrNull()?.let {
                        // Annotations of any tag count: the first one covering the tapped offset
                        // supplies the URL, and taps outside every annotation do nothing.
                        onTermsAndConditionsClick(it.item)
                    }
                },
            )
        }
    }
}
