/*
 * Shows the terms and conditions as HTML in a card that fills the free height, with buttons below
 * it, and reports the user's choice through onClose. The view model supplies two pieces of state:
 * whether the terms are already accepted (collected with an initial false) and the terms content,
 * which UpdateableContent renders. Every button goes through updateTermsAndConditionsStatus. It
 * closes at once when the terms are already accepted. Otherwise it saves the choice and closes
 * only after the save succeeds.
 */
package com.mivetix.android.framework.termsAndConditions.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.compose.koinViewModel
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

@Composable
fun TermsAndConditionsDialog(
    modifier: Modifier = Modifier,
    termsAndConditionsViewModel: TermsAndConditionsViewModel = koinViewModel(),
    onClose: (Boolean) -> Unit
) {

    TrackerEffect(item = TrackerScreenItem.Profile.TermsAndConditions)

    val owner = LocalLifecycleOwner.current
    // Until the flow emits, this is false, so a user who already accepted may briefly see Cancel
    // and Accept.
    val hasAccepted = termsAndConditionsViewModel.hasAcceptedTermsAndConditions.collectAsState(false)
    val terms = termsAndConditionsViewModel.uiState.collectAsState()
    val uriHandler = LocalUriHandler.current

    Column(
        modifier.background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the card all height the button row leaves, so long terms scroll inside
        // the card instead of pushing the buttons away.
        Card(
            Modifier
                .weight(1f)
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation()
        ) {
            UpdateableContent(terms.value, Modifier.padding(SQTheme.spacings.baseline)) { termsAndConditions ->
                HtmlText(text = termsAndConditions, onUriClicked = uriHandler::openUri)
            }
        }
        Row(
            Modifier
                .align(Alignment.End)
                .padding(end = SQTheme.spacings.baseline)
                .padding(vertical = SQTheme.spacings.small),
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel appears only before acceptance; after that only the OK button remains.
            if (!hasAccepted.value) {
                // Cancel saves false and, once saved, calls onClose(false).
                TextButton(onClick = {
                    updateTermsAndConditionsStatus(onClose, termsAndConditionsViewModel, owner, hasAccepted, false)
                }) {
                    Text(text = stringResource(R.string.sq_cancel))
                }
            }
            TextButton(
                onClick = {
                    updateTermsAndConditionsStatus(onClose, termsAndConditionsViewModel, owner, hasAccepted, true)
                }
            ) {
                // The same button reads OK once accepted, and then it only closes with true.
                Text(stringResource(if (hasAccepted.value) R.string.sq_ok else R.string.sq_accept))
            }
        }
    }
}

// Already accepted terms only close the dialog; otherwise the choice is saved first.
private fun updateTermsAndConditionsStatus(
    onClose: (Boolean) -> Unit,
    model: TermsAndConditionsViewModel,
    owner: LifecycleOwner,
    hasAccepted: State<Boolean>,
    accepted: Boolean
) {
    // The state is read at click time. An accepted user pressing OK gets onClose(true) with no
    // save.
    if (hasAccepted.value) {
        onClose(true)
    } else {
        // The save result is observed against the composable's lifecycle owner.
        model.setTermsAndConditionsStatus(accepted).observeResourceOnce(owner) {
            when (it) {
                is Resource.Success -> {
                    // Only success closes the dialog; on Error or Loading it stays open, so the
                    // user can press again.
                    onClose(accepted)
                }
                is Resource.Error -> {
                }
                is Resource.Loading -> {

                }
            }
        }
    }
}
