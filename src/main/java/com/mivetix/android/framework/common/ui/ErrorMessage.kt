/*
 * Turns exceptions into user-facing error text and shows it either inline as centered,
 * error-colored Text or inside a MessageDialog. Every entry point goes through the private
 * toErrorMessage mapping, which picks a localized string resource for known domain and network
 * exceptions, or the exception's own message for the others. The Event-based dialog overloads
 * unwrap the event's value and hand it to the exception-based dialog. That dialog composes nothing
 * when there is no exception or no text.
 */
package com.mivetix.android.framework.common.ui

import android.content.ActivityNotFoundException
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R.string.sq_contact_invalid_email
import com.mivetix.android.framework.R.string.sq_contact_invalid_message
import com.mivetix.android.framework.R.string.sq_error_amount
import com.mivetix.android.framework.R.string.sq_error_same_currency
import com.mivetix.android.framework.R.string.sq_no_network
import com.mivetix.android.framework.R.string.sq_prize_already_caught
import com.mivetix.android.framework.R.string.sq_prize_not_available
import com.mivetix.android.framework.R.string.sq_quote_not_news_alertable
import com.mivetix.android.framework.R.string.sq_quote_not_price_alertable
import com.mivetix.android.framework.R.string.sq_service_unavailable
import com.mivetix.android.framework.R.string.sq_unknown_error
import com.mivetix.android.framework.R.string.sq_wrong_username_password
import com.mivetix.android.framework.accountV2.accountHistory.domain.exception.AccountHistoryUnavailableException
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.exception.CurrencyExchangeException.InvalidAmountException
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.exception.CurrencyExchangeException.SameCurrenciesException
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.exception.CurrencyExchangeRateException
import com.mivetix.android.framework.accountV2.offerDetails.domain.exception.OfferAlreadyUsedException
import com.mivetix.android.framework.accountV2.offerDetails.domain.exception.OfferNotAvailableException
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.common.exception.ForbiddenException
import com.mivetix.android.framework.common.exception.JsonException
import com.mivetix.android.framework.common.exception.LogoutException
import com.mivetix.android.framework.common.exception.NetworkException
import com.mivetix.android.framework.common.exception.NoNetworkException
import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.exception.UnauthorizedException
import com.mivetix.android.framework.contact.domain.exception.InvalidEmailAddressException
import com.mivetix.android.framework.contact.domain.exception.InvalidMessageException
import com.mivetix.android.framework.helper.Event
import com.mivetix.android.framework.market.alerts.domain.exception.QuoteNotNewsAlertableException
import com.mivetix.android.framework.market.alerts.domain.exception.QuoteNotPriceAlertableException
import java.net.UnknownHostException

/**
 * Always composes a Text, even when the mapping yields null: orEmpty turns that into an empty
 * string, so the slot stays in the layout but shows nothing.
 */
@Composable
fun ErrorMessage(
        exception: Exception,
        modifier: Modifier = Modifier,
        textStyle: TextStyle = SQTheme.typography.captionRegular
) =
        Text(
                text = exception.toErrorMessage().orEmpty(),
                modifier = modifier,
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = textStyle
        )

/**
 * The confirm action falls back to onDismiss when no onConfirm is given, so a dialog built with
 * only onDismiss still closes from either button.
 */
@Composable
fun ErrorMessageDialog(
        exception: Exception?,
        isVisible: Boolean = true,
        onConfirm: (() -> Unit)? = null,
        onDismiss: () -> Unit
) {
    // Returns before MessageDialog is composed when the exception is null or its mapped text is
    // null, for example a NetworkException whose message is null. In that case isVisible has no
    // effect.
    val errorMessage = exception?.toErrorMessage() ?: return

    MessageDialog(
            text = errorMessage,
            isVisible = isVisible,
            onConfirm = onConfirm ?: onDismiss,
            onDismiss = onDismiss
    )
}

/**
 * Convenience overload with no blacklist and no confirm callback; the inner call relies on the
 * fallback of onConfirm to onDismiss.
 */
@Composable
fun ErrorMessageDialog(
        event: Event<Exception>?,
        onDismiss: () -> Unit
) {
    event
            ?.value
            ?.let {
                ErrorMessageDialog(
                        exception = it,
                        onDismiss = onDismiss
                )
            }
}

// Shows nothing when the exception's exact class is in [blackList].
@Composable
fun <T> ErrorMessageDialog(
        event: Event<Exception>?,
        blackList: List<Class<T>> = emptyList(),
        onDismiss: () -> Unit
) {
    // Compares with == on Class objects, so a subclass of a listed type still gets a dialog. A
    // null event, null value or the default empty list all give false here.
    val containsOneOfType = event
            ?.value
            ?.let { exception -> blackList.any { type -> type == exception.javaClass } }
            ?: false

    // Exits before any dialog is composed, so a blacklisted error produces no UI at all rather
    // than a hidden dialog.
    if (containsOneOfType) return

    event
            ?.value
            ?.let {
                ErrorMessageDialog(
                        exception = it,
                        onDismiss = onDismiss
                )
            }
}

@Composable
private fun Exception.toErrorMessage(): String? =
        when (this) {
            is AccountHistoryUnavailableException   -> message
            is ChangePasswordException              -> message
            is CurrencyExchangeRateException        -> message
            is ForbiddenException                   -> message ?: stringResource(sq_service_unavailable)
            is InvalidAmountException               -> stringResource(sq_error_amount)
            is InvalidEmailAddressException         -> stringResource(sq_contact_invalid_email)
            is InvalidMessageException              -> stringResource(sq_contact_invalid_message)
            is JsonException                        -> message
            is LogoutException                      -> message
            is NetworkException                     -> message
            is NoNetworkException                   -> stringResource(sq_no_network)
            is OfferAlreadyUsedException            -> stringResource(sq_prize_already_caught)
            is OfferNotAvailableException           -> stringResource(sq_prize_not_available)
            is QuoteNotNewsAlertableException       -> stringResource(sq_quote_not_news_alertable)
            is QuoteNotPriceAlertableException      -> stringResource(sq_quote_not_price_alertable)
            is SameCurrenciesException              -> stringResource(sq_error_same_currency)
            is ServiceUnavailableException          -> stringResource(sq_service_unavailable)
            is UnauthorizedException                -> stringResource(sq_wrong_username_password)
            is UnknownHostException                 -> message
            is ActivityNotFoundException            -> stringResource(sq_unknown_error)
            else                                    -> this.localizedMessage ?: stringResource(sq_unknown_error)
        }
