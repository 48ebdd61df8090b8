/*
 * A tap on the booking pill logs a place-order event, turns validation off, asks the view model to
 * book and reacts to the result. validateEnabled and errorToShow are MutableState objects owned by
 * the calling composable, so writing them here changes what that screen draws. Being a () -> Unit,
 * an instance can be passed wherever a click lambda is expected.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem

/**
 * Books the offered rate. The button stays off while the booking runs and comes back on when it
 * fails; a booked exchange is confirmed with its value date.
 */
internal class CurrencyExchangeRatePillOnClick(
    private val currencyExchangeRateViewModel: CurrencyExchangeRateViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val validateEnabled: MutableState<Boolean>,
    private val trackerViewModel: TrackerViewModel,
    private val context: Context,
    private val onCurrencyExchangeReceived: () -> Unit,
    private val errorToShow: MutableState<Exception?>,
) : () -> Unit {

    override fun invoke() {
        trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Trading.PlaceOrder)
        // Turned off before the request so a second tap cannot start another booking while this
        // one runs.
        validateEnabled.value = false
        // observeResourceOnce ties the observation to lifecycleOwner; Loading needs no action
        // because the button is already off.
        currencyExchangeRateViewModel.bookExchangeRate().observeResourceOnce(lifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    // resource.data fills the placeholder of sq_change_success, which confirms the
                    // value date.
                    Toast.makeText(
                        context,
                        context.getString(R.string.sq_change_success, resource.data),
                        Toast.LENGTH_LONG,
                    ).show()
                    // The caller decides what follows a booking; validateEnabled stays false on
                    // this path.
                    onCurrencyExchangeReceived()
                }
                is Resource.Error -> {
                    errorToShow.value = resource.exception
                    // Only a failure turns the button back on, after the error is set for display.
                    validateEnabled.value = true
                }
            }
        }
    }
}
