/*
 * Holds reusable composable lambdas for the recommendation number screen, each built once when the
 * object initializes so every caller gets the same instance. The main content lambda lays out a
 * scrollable column: a title, an intro, a share row shown only for a non-blank number, a card of
 * steps, a trading credit section, and a terms button. The steps and terms-label lambdas are
 * reused as the card's and the terms button's content. Strings and composition locals are read
 * during composition and then captured by the click handlers.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme

internal object ComposableSingletonsRecommendationNumber {
    val recommendationNumberSteps: @Composable () -> Unit = { RecommendationNumberSteps() }
    val recommendationNumberTermsLabel: @Composable RowScope.() -> Unit = { RecommendationNumberTermsLabel() }
    /**
     * The lambda runs with a ColumnScope receiver and takes the number to show and share. The
     * composition locals and the terms URL above the Column are read here, during composition,
     * because the onClick lambdas below are not composable and cannot read them.
     */
    val recommendationNumberContent: @Composable ColumnScope.(String) -> Unit = { recommendationNumber: String ->
        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current

        val tncUrl = stringResource(id = R.string.sq_recommendation_number_terms_and_conditions_url)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ContainerTitle(
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                title = stringResource(id = R.string.sq_recommendation_number_title)
            )
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                text = stringResource(id = R.string.sq_recommendation_number_intro),
                style = SQTheme.typography.bodyRegular
            )
            // A blank number, such as "" or "   ", hides the whole share row, while the steps,
            // credit and terms sections below are still shown.
            if (!recommendationNumber.isBlank()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.xSmall),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.sq_recommendation_number),
                        style = SQTheme.typography.bodyRegular
                    )
                    // All three share strings are resolved here, during composition, so the
                    // non-composable onClick can pass them along. The title and the text take the
                    // number as their format argument.
                    val promoTitle = stringResource(id = R.string.sq_recommendation_number_promo)

                    val shareTitle = stringResource(id = R.string.sq_recommendation_number_share_title, recommendationNumber)

                    val shareText = stringResource(id = R.string.sq_recommendation_number_share_text, recommendationNumber)
                    // Clicking hands the context captured at composition, plus the three resolved
                    // strings, to RecommendationNumberShare.
                    TextButton(
                        onClick = {
                            RecommendationNumberShare(
                                context,
                                promoTitle,
                                shareTitle,
                                shareText
                            )
                        }
                    ) {
                        // The button's label is built from the same number that is inserted into
                        // the share strings.
                        RecommendationNumberShareLabel(recommendationNumber)
                    }
                }
            }
            // The card's content is the shared recommendationNumberSteps instance rather than an inline block.
            Card(
                elevation = CardDefaults.noElevation(),
                backgroundColor = MaterialTheme.colors.background,
                content = recommendationNumberSteps
            )
            // The trading credit section does not depend on the recommendation number and is
            // always rendered.
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                text = stringResource(id = R.string.sq_trading_credit_title),
                style = SQTheme.typography.bodyMedium
            )
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.small),
                text = stringResource(id = R.string.sq_trading_credit_text),
                style = SQTheme.typography.bodyRegular
            )
            // Because align(Alignment.End) runs in the Column's scope, the button sits at the
            // trailing edge. Clicking it opens tncUrl through the uri handler captured above.
            TextButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = SQTheme.spacings.baseline),
                onClick = {
                    RecommendationNumberOpen(uriHandler, tncUrl)
                },
                content = recommendationNumberTermsLabel
            )
        }
    }
}
