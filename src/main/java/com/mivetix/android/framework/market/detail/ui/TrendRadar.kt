/*
 * Renders a stock's trend radar card from the view model's UI state. Nothing is drawn until that
 * state is a success; then the card shows an overall rating row, one row per grade and, when a
 * report URL exists, a download button. TrendRadar reads the state and builds the card, handing
 * each row to Rating or Grade. A download goes through the view model's getReport with the app's
 * files directory and is observed once against the lifecycle owner. On success the file is opened;
 * on failure the error is kept in saveable state that drives an error dialog.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.openPdfFile
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.RatingBar
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQOutlinedButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.ui.model.TrendRadarDetailItem
import com.mivetix.android.framework.quotesV2.trendRadarDetail.presentation.TrendRadarDetailViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun TrendRadar(stockKey: String, modifier: Modifier = Modifier, model: TrendRadarDetailViewModel = koinViewModel(parameters = { parametersOf(stockKey) })) {
    val uiState by model.trendRadar.collectAsState()
    // Any state other than Success, such as loading or error, makes the composable return early
    // and draw nothing at all.
    val trendRadar = (uiState as? UiState.Success)?.data ?: return
    Card(modifier = modifier.padding(horizontal = SQTheme.spacings.baseline), elevation = CardDefaults.noElevation()) {
        Column {
            Text(
                text = stringResource(R.string.sq_trend_radar),
                style = SQTheme.typography.footnoteRegular,
                modifier = Modifier.padding(
                    start = SQTheme.spacings.baseline,
                    top = SQTheme.spacings.baseline,
                    end = SQTheme.spacings.baseline,
                    bottom = SQTheme.spacings.small,
                ),
            )
            Rating(
                label = stringResource(R.string.sq_overall_rating),
                rating = trendRadar.overallRating,
                maxRating = trendRadar.maxRating,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
            )
            // Each grade row has a divider above it, so the overall rating and every grade are
            // visually separated; an empty list yields no dividers and no grade rows.
            for (item in trendRadar.grades) {
                SQDivider()
                Grade(
                    label = stringResource(id = item.labelRes),
                    gradeRes = item.iconRes,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SQTheme.spacings.baseline),
                )
            }
            // The button, its error state and the dialog exist only when a report URL is present;
            // inside this block `it` is that URL.
            trendRadar.reportUrl?.let {
                val owner = LocalLifecycleOwner.current
                val context = LocalContext.current
                // The error is held in remembered saveable state, so the dialog persists across
                // recomposition; null means no dialog is shown.
                var errorToShow by rememberSaveable {
                    mutableStateOf<Exception?>(null)
                }

                SQDivider()
                // Each click starts a new getReport call, observed once with the current lifecycle
                // owner. Loading is ignored, success opens the downloaded file as a PDF, and an
                // error is stored so the dialog below displays it.
                SQOutlinedButton(
                    text = stringResource(R.string.sq_download_more_infos),
                    onClick = {
                        model.getReport(it, context.filesDir).observeResourceOnce(owner) { resource ->
                            when (resource) {
                                is Resource.Loading -> Unit
                                is Resource.Success -> context.openPdfFile(resource.data)
                                is Resource.Error -> errorToShow = resource.exception
                            }
                        }
                    },
                    modifier = Modifier
                        .padding(vertical = SQTheme.spacings.baseline)
                        .align(Alignment.CenterHorizontally),
                )
                // Visibility is tied to a non-null error, so confirming or dismissing clears it
                // and hides the dialog.
                ErrorMessageDialog(
                    exception = errorToShow,
                    isVisible = errorToShow != null,
                    onConfirm = { errorToShow = null },
                    onDismiss = { errorToShow = null },
                )
            }
        }
    }
}

/**
 * Lays out the label on the left and a RatingBar on the right, pushed apart by SpaceBetween; the
 * Float rating is passed unchanged against the Int maximum.
 */
@Composable
private fun Rating(label: String, rating: Float, maxRating: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, style = SQTheme.typography.bodyRegular)
        RatingBar(rating = rating, maxRating = maxRating)
    }
}

/**
 * Lays out the label on the left and the grade drawable on the right. Color.Unspecified keeps the
 * drawable's own colors, and the label doubles as the icon's content description.
 */
@Composable
private fun Grade(label: String, @DrawableRes gradeRes: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, style = SQTheme.typography.bodyRegular)
        Icon(
            painter = painterResource(id = gradeRes),
            contentDescription = label,
            tint = Color.Unspecified,
        )
    }
}
