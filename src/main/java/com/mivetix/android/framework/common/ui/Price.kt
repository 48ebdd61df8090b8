/*
 * Renders a price string as single-line, ellipsized Compose text, optionally followed by a
 * currency code drawn in a smaller font. The two quote-based overloads only map their model's
 * fields onto the core composable, which chooses between drawing nothing, the price alone, or the
 * price with prefix, currency and suffix.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

@Composable
fun Price(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    textStyle: TextStyle = SQTheme.typography.bodyRegular
) {
    // For a QuoteItem that is itself a currency, the currency is passed as null, so only the price
    // is shown.
    Price(
        modifier = modifier,
        price = quote.last,
        currency = if (!quote.isCurrency) quote.currency else null,
        color = color,
        textAlign = textAlign,
        textStyle = textStyle,
    )
}

@Composable
fun Price(
    quote: QuotesDataItem.QuotesList.Quote,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    textStyle: TextStyle = SQTheme.typography.bodyRegular
) {
    // Unlike the QuoteItem overload, this one always forwards the quote's currency.
    Price(
        modifier = modifier,
        price = quote.last,
        currency = quote.currency,
        color = color,
        textAlign = textAlign,
        textStyle = textStyle,
    )
}

@Composable
fun Price(
    modifier: Modifier = Modifier,
    price: String,
    currency: String?,
    prefix: String = "",
    suffix: String = "",
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    textStyle: TextStyle = SQTheme.typography.bodyRegular
) {
    // Blank price and blank or null currency emit no composable at all.
    if (price.isBlank() && currency.isNullOrBlank()) return
    // Without a currency, or when the price is "-", the price is shown alone and prefix and suffix
    // are not drawn.
    if (currency.isNullOrBlank() || price == "-") {
        Text(
            modifier = modifier,
            text = price,
            style = textStyle,
            textAlign = textAlign,
            maxLines = 1,
            color = color,
            overflow = TextOverflow.Ellipsis,
        )
    } else if (price.isNotBlank()) {
        // Reached only with a non-blank price and currency, so a blank price that has a currency
        // draws nothing.
        val text = buildAnnotatedString {
            append(prefix)
            append(price)
            // Non-breaking space keeps the currency on the same line as the price
            append('\u00a0')
            // The currency is scaled against the style's font size, e.g. 16sp becomes 11.2sp.
            withStyle(style = SpanStyle(fontSize = textStyle.fontSize * CURRENCY_FONT_SIZE_RATIO)) {
                append(currency)
            }
            append(suffix)
        }

        Text(
            modifier = modifier,
            text = text,
            style = textStyle,
            textAlign = textAlign,
            maxLines = 1,
            color = color,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Ratio of the currency's font size to the price's font size.
 */
private const val CURRENCY_FONT_SIZE_RATIO = 0.7f
