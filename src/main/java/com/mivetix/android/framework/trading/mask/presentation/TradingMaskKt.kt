package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.LastUpdateTime
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.disclaimer.presentation.Disclaimer
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Builds the trade screen for one stock. The key, the raw source value and the optional order id
 * become the Koin parameters of the view model.
 */
@Suppress("LongParameterList")
@Composable
fun TradingMask(
    stockKey: String,
    source: TradeSource,
    orderId: String?,
    modifier: Modifier = Modifier,
    tradingMaskViewModel: TradingMaskViewModel = koinViewModel(
        parameters = { parametersOf(stockKey, source.value, orderId) },
    ),
    onActionButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    onChartClick: (String, PeriodItem) -> Unit,
    onCancelTrade: () -> Unit,
) {
    // Flows without an initial value start as Loading, so nothing is drawn before the first
    // emission.
    val fullquoteState by tradingMaskViewModel.fullquote.collectAsStateWithLifecycle(UiState.Loading)
    val tradingDisclaimerState by tradingMaskViewModel.tradingDisclaimer.collectAsStateWithLifecycle(UiState.Loading)
    val stockKeyState by tradingMaskViewModel.stockKey.collectAsStateWithLifecycle()
    val tradingMaskState by tradingMaskViewModel.tradingMaskState.collectAsStateWithLifecycle(UiState.Loading)
    // Null until the view model resolves the key; the chart stays hidden until then.
    val stockKeyFormatted = stockKeyState?.stockKeyFormatted

    TrackerEffect(TrackerScreenItem.Trade.Securities.Mask)

    // The trading disclaimer is only offered while the quote could be loaded
    if (fullquoteState !is UiState.Error) {
        // Loading and errors of the disclaimer are not shown, so a failed disclaimer simply never
        // appears.
        UpdateableContent(
            tradingDisclaimerState,
            showLoading = false,
            showError = false,
            isScrollable = false,
        ) { disclaimer ->
            var isDisclaimerVisible by rememberSaveable { mutableStateOf(true) }
            // The flag is saveable, so a dismissed disclaimer does not reappear after a
            // configuration change.
            if (isDisclaimerVisible) {
                Disclaimer(
                    content = disclaimer.content,
                    onAccept = { dontShowAgain ->
                        tradingMaskViewModel.acceptDisclaimer(dontShowAgain)
                        isDisclaimerVisible = false
                    },
                    onDecline = {
                        isDisclaimerVisible = false
                        onCancelTrade()
                    },
                )
            }
        }
    }

    // Refresh is told whether the mask state is currently an error, so it can reload that part as
    // well.
    UpdateableContent(
        fullquoteState,
        modifier,
        onRefresh = { tradingMaskViewModel.refresh(tradingMaskState is UiState.Error) },
        showLoading = false,
        isScrollable = false,
    ) { fullquote ->
        TradingMaskTopBar(fullquote.symbol, onBackClick = onBackClick)
        // This column does the scrolling; the bottom padding keeps the last fields clear of the
        // bottom bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Takes the whole quote state rather than the unwrapped quote.
            LastUpdateTime(fullquoteState)
            QuoteHeader(
                fullquote,
                Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline),
            )
            BidAskBlocks(
                fullquote,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
            )
            if (stockKeyFormatted != null) {
                TradingMaskChart(stockKeyFormatted, Modifier.fillMaxWidth(), onChartClick)
            }
            // Neither scrollable nor filling max size, because it sits inside the scrolling
            // column. Fields appear only once the mask state succeeds.
            UpdateableContent(
                tradingMaskState,
                showLoading = false,
                showError = false,
                isScrollable = false,
                fillMaxSize = false,
            ) { tradingMask ->
                TradingMaskFields(tradingMask, tradingMaskViewModel, onActionButtonClick)
            }
        }
    }
}
