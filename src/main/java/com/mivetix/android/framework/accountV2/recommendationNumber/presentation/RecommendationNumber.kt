/*
 * Compose UI for the recommendation number. It has a screen entry that renders the ViewModel's
 * state, the explanation of the steps, the label of the terms link and the number with its share
 * icon. Two non-composable helpers share the text and open a link, with callers passing in the
 * Context or UriHandler they need.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.presentation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import org.koin.androidx.compose.koinViewModel

/**
 * The client's recommendation number, how recommending works and the trading credit it earns.
 */
@Composable
internal fun RecommendationNumber(
    modifier: Modifier = Modifier,
    model: RecommendationNumberViewModel = koinViewModel(),
) {
    // Loading is the starting value until the ViewModel's flow emits, and collection pauses while
    // the lifecycle is below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle(UiState.Loading)
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        content = ComposableSingletonsRecommendationNumber.recommendationNumberContent,
    )
}

/**
 * The steps a recommended friend goes through.
 */
@Composable
internal fun RecommendationNumberSteps() {
    Column(modifier = Modifier.padding(SQTheme.spacings.baseline)) {
        Text(
            text = stringResource(id = R.string.sq_recommendation_number_steps),
            style = SQTheme.typography.bodyMedium
        )
        // Each step is a title followed by its explanation.
        listOf(
            R.string.sq_recommendation_number_step1_title to R.string.sq_recommendation_number_step1_text,
            R.string.sq_recommendation_number_step2_title to R.string.sq_recommendation_number_step2_text,
        ).forEach { (titleRes, textRes) ->
            Text(
                modifier = Modifier.padding(top = SQTheme.spacings.small),
                text = stringResource(id = titleRes),
                style = SQTheme.typography.bodyMedium
            )
            // The explanation has no top padding, so it sits directly under its title, while the
            // small top padding on each title separates the steps.
            Text(
                text = stringResource(id = textRes),
                style = SQTheme.typography.bodyRegular
            )
        }
    }
}

/**
 * Label of the link to the terms of the recommendation programme.
 */
@Composable
internal fun RecommendationNumberTermsLabel() {
    Text(text = stringResource(id = R.string.sq_see_terms_conditions))
}

/**
 * The number itself, with the share icon.
 */
@Composable
internal fun RecommendationNumberShareLabel(recommendationNumber: String) {
    // This function has no layout of its own: the number and the icon are placed by the caller's
    // layout. The icon's start padding keeps it apart from the text.
    Text(text = recommendationNumber, style = SQTheme.typography.bodyMedium)
    Icon(
        modifier = Modifier.padding(start = SQTheme.spacings.xSmall),
        painter = painterResource(id = R.drawable.sq_ic_share),
        contentDescription = stringResource(id = R.string.sq_share)
    )
}

/**
 * Lets the user pick an app to send the recommendation text to.
 */
internal fun RecommendationNumberShare(context: Context, promoTitle: String, shareTitle: String, shareText: String) {
    // A plain-text ACTION_SEND carries the promo title as the subject and the share text as the
    // body.
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, promoTitle)
        putExtra(Intent.EXTRA_TEXT, shareText)
    }
    // The chooser lets the user pick an app on every share. FLAG_ACTIVITY_NEW_TASK allows it to
    // start from a context that is not an Activity.
    val chooser = Intent.createChooser(shareIntent, shareTitle).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(chooser)
}

/**
 * Takes the UriHandler as a parameter, so code outside composition, such as a click handler, can
 * open the link with a handler read earlier.
 */
internal fun RecommendationNumberOpen(uriHandler: UriHandler, url: String) {
    uriHandler.safeOpenUri(url)
}
