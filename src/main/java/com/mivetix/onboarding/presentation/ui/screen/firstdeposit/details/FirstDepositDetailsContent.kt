/*
 * Renders the first-deposit bank details card as a Column whose body depends on the data's content
 * state. While loading it stacks shimmer placeholders. When content is ready it shows one copyable
 * row per payment requisite, with dividers between them. In any other state it shows nothing.
 * Every row gets the same copy callback from the caller, and the previews build their input
 * through FirstDepositDetailsData's factory methods.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.bbCodeToHTML
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation

@Composable
fun FirstDepositPaymentContent(
    data: FirstDepositDetailsData,
    copyToClipboard: (Pair<Int, String?>) -> Unit = {}
) {
    // animateContentSize makes the card resize smoothly when the state switches, for example from
    // the two shimmer pairs to the four requisite rows.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(12.dp)
        .animateContentSize()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // NONE, and any state not listed here, falls through to else and leaves the card empty
        // apart from its padding.
        when (data.contentState) {
            ContentState.LOADING -> FirstDepositPaymentShimmer()
            ContentState.CONTENT -> {
                // A CONTENT state with null requisites, as createEmptyData gives, draws nothing.
                data.paymentRequisites?.let {
                    // The two names are joined by one space, so "Test name" and "Test lastname"
                    // give "Test name Test lastname".
                    val fullName = "${it.firstName} ${it.lastName}"
                    // Each row takes a label resource, the value shown, the copy label resource
                    // and the shared callback, whose Pair carries an Int and a nullable String.
                    FirstDepositDetailsPaymentRow(
                        R.string.onboarding_first_deposit_details_account_name,
                        fullName,
                        R.string.onboarding_copy,
                        copyToClipboard
                    )
                    Divider()
                    FirstDepositDetailsPaymentRow(
                        R.string.onboarding_first_deposit_details_iban,
                        it.iban,
                        R.string.onboarding_copy,
                        copyToClipboard
                    )
                    Divider()
                    FirstDepositDetailsPaymentRow(
                        R.string.onboarding_first_deposit_details_bic,
                        it.bic,
                        R.string.onboarding_copy,
                        copyToClipboard
                    )
                    Divider()
                    // The bank address goes from BBCode to HTML to an annotated string, so its
                    // markup renders styled rather than as raw tags; the other three values pass
                    // as plain strings.
                    FirstDepositDetailsPaymentRow(
                        R.string.onboarding_first_deposit_details_bank_address,
                        it.bankAddress.bbCodeToHTML().toHtmlAnnotatedString(),
                        R.string.onboarding_copy,
                        copyToClipboard
                    )
                }
            }
            else -> Unit
        }
    }
}

@Composable
private fun FirstDepositPaymentShimmer() {
    // A plain Modifier is the base of each placeholder chain; this function has no layout of its
    // own, so its children stack inside the caller's Column.
    val modifier = Modifier
    Spacer(modifier = Modifier.height(12.dp))
    // The title placeholder is 40% of the width and 18dp tall; the bottom padding comes after the
    // height, so it falls inside those 18dp.
    ShimmerAnimation(
        modifier
            .fillMaxWidth(SHIMMER_TITLE_WIDTH_RATIO)
            .height(SHIMMER_TITLE_HEIGHT.dp)
            .padding(bottom = 4.dp)
    )
    // The value placeholder is 60% of the width and 24dp tall.
    ShimmerAnimation(
        modifier
            .fillMaxWidth(SHIMMER_CONTENT_WIDTH_RATIO)
            .height(SHIMMER_CONTENT_HEIGHT.dp)
    )
    Spacer(modifier = Modifier.height(12.dp))
    // This divider mirrors the one between real rows, splitting the two placeholder pairs.
    Divider()
    Spacer(modifier = Modifier.height(12.dp))
    ShimmerAnimation(
        modifier
            .fillMaxWidth(SHIMMER_TITLE_WIDTH_RATIO)
            .height(SHIMMER_TITLE_HEIGHT.dp)
            .padding(bottom = 4.dp)
    )
    ShimmerAnimation(
        modifier
            .fillMaxWidth(SHIMMER_CONTENT_WIDTH_RATIO)
            .height(SHIMMER_CONTENT_HEIGHT.dp)
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    OnboardingTheme {
        FirstDepositPaymentContent(
            FirstDepositDetailsData.createData(
                PaymentRequisitesEntity(
                    firstName = "Test name",
                    lastName = "Test lastname",
                    iban = "IBAN2",
                    bic = "BIC3",
                    bankAddress = "BankAddress4"
                )
            )
        )
    }
}

/**
 * Previews the shimmer layout.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewLoading() {
    OnboardingTheme {
        FirstDepositPaymentContent(FirstDepositDetailsData.createLoading())
    }
}

/**
 * Width ratios are fractions of the available width; heights are in dp.
 */
private const val SHIMMER_TITLE_WIDTH_RATIO = 0.4f
private const val SHIMMER_TITLE_HEIGHT = 18
private const val SHIMMER_CONTENT_WIDTH_RATIO = 0.6f
private const val SHIMMER_CONTENT_HEIGHT = 24
