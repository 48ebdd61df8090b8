/*
 * Defines the parcelable screen models for a quotes feature, built from QuoteItem values: an empty
 * state, a list form and a table form. QuotesList.fromQuotes maps each item through Quote.fromItem
 * into flattened display fields. QuotesTable.fromQuotes builds one row of cells per quote, plus a
 * matching list of column headers that lines up index by index with each row. Colours are resolved
 * only at composition time from theme values, through the @Composable getters. Because the models
 * are Parcelable, they can be saved and restored across process or configuration changes.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Tradable
import com.mivetix.android.framework.common.extensions.variationColorRes
import com.mivetix.android.framework.common.ui.SQTheme
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

sealed interface QuotesDataItem : Parcelable {

    /**
     * A hand-written Parcelable singleton. It writes a single int marker and, on read, returns the
     * same object instance, so identity checks such as `is NoQuotes` and `==` still hold after
     * restoring.
     */
    object NoQuotes : QuotesDataItem {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoQuotes> {
            override fun createFromParcel(parcel: Parcel): NoQuotes {
                // Consumes the one int that writeToParcel wrote, keeping the parcel's read
                // position in step. The value itself is ignored.
                parcel.readInt()
                return NoQuotes
            }

            override fun newArray(size: Int): Array<NoQuotes?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * The marker value 1 carries no data; it only gives createFromParcel something to read
         * back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    @Parcelize
    data class QuotesList(
        val quotes: List<Quote>,
        val id: String,
        val showPoweredBy: Boolean,
    ) : QuotesDataItem {
        /**
         * Keeps the source QuoteItem in `item` alongside the derived display strings, so
         * composables can consult fields that were not flattened, such as the message.
         */
        @Parcelize
        data class Quote(
            val currency: String?,
            val exchange: String,
            val icon: String,
            val isTradable: Boolean,
            val item: QuoteItem,
            val last: String,
            val lastChange: String,
            val lastChangePercent: String,
            val name: String?,
            val sector: String?,
            val showIcon: Boolean,
            val showSectorExchange: Boolean,
            val showName: Boolean,
            val stockKey: String,
            val symbol: String,
            val variation: Int,
            val isClickable: Boolean,
        ) : Parcelable {

            /**
             * fromItem puts item.message into `name` when it is present and the item has not
             * expired. A non-null message is therefore drawn in the negative semantic colour;
             * otherwise the name uses the surrounding content colour.
             */
            @Composable
            fun getNameColor(): Color = if (item.message == null) LocalContentColor.current else SQTheme.colors.semanticNegative

            companion object {
                /**
                 * Derives display flags from the item. Currency instruments get a null currency
                 * and have sector, exchange and name hidden. Only an item whose tradable equals
                 * Tradable.NATIVELY.value counts as tradable. The icon shows only when it is
                 * non-blank, and a null icon or null lastChange becomes an empty string.
                 */
                fun fromItem(item: QuoteItem): Quote = Quote(
                    currency = item.currency.takeIf { !item.isCurrency },
                    exchange = item.exchange,
                    icon = item.icon.orEmpty(),
                    isTradable = item.tradable == Tradable.NATIVELY.value,
                    item = item,
                    last = item.last,
                    lastChange = item.lastChange.orEmpty(),
                    lastChangePercent = item.readableLastChangePercent,
                    name = if (!item.hasExpired) {
                        // A message takes precedence over the instrument name. For example,
                        // message "Suspended" with name "Acme" yields "Suspended".
                        item.message ?: item.name
                    } else {
                        // An expired item shows no name at all, even if a message or name exists.
                        null
                    },
                    sector = item.sectorName,
                    showIcon = !item.icon.isNullOrBlank(),
                    showSectorExchange = !item.isCurrency,
                    showName = !item.isCurrency,
                    stockKey = item.key,
                    symbol = item.symbol,
                    variation = item.variation,
                    isClickable = item.isClickable,
                )
            }
        }

        companion object {
            /**
             * Preserves the input order; an empty list gives a QuotesList with no quotes.
             */
            fun fromQuotes(quotes: List<QuoteItem>, id: String, showPoweredBy: Boolean): QuotesList {
                val mapped = quotes.map { Quote.fromItem(it) }
                return QuotesList(quotes = mapped, id = id, showPoweredBy = showPoweredBy)
            }
        }
    }

    /**
     * Row i of cells, rowHeaders[i] and quotes[i] all describe the same quote. Every row has the
     * same length as columnHeaders, because both are built with the same optional leading trade
     * column and trailing delete column.
     */
    @Parcelize
    data class QuotesTable(
        val cells: List<List<Cell>>,
        val columnHeaders: List<ColumnHeader>,
        val rowHeaders: List<RowHeader>,
        val quotes: List<QuoteItem>,
    ) : QuotesDataItem {

        sealed interface Cell : Parcelable {

            @Parcelize
            data class Text(
                val quote: QuoteItem,
                val value: String,
                @ColorRes val textColorRes: Int,
            ) : Cell {

                /**
                 * Picks the colour from the column this cell sits in, not from textColorRes. A
                 * change-percent cell follows the sign of variation: for example, -3 gives
                 * negative, 5 gives positive and 0 gives neutral. A null header, or one with no
                 * sorting method, falls back to onSurface.
                 */
                @Composable
                fun getColor(header: ColumnHeader?): Color =
                    when (header?.sortingMethod) {
                        SortingMethodItem.CHANGE_PERCENT -> when {
                            quote.variation < 0 -> SQTheme.colors.semanticNegative
                            quote.variation > 0 -> SQTheme.colors.semanticPositive
                            else -> SQTheme.colors.semanticNeutral
                        }

                        SortingMethodItem.BID -> SQTheme.colors.buy01
                        SortingMethodItem.ASK -> SQTheme.colors.sell01
                        else -> MaterialTheme.colors.onSurface
                    }
            }

            /**
             * An action cell that carries only the quote it acts on; it appears in the last column
             * only when removal is allowed.
             */
            @Parcelize
            data class Delete(
                val quote: QuoteItem,
            ) : Cell

            /**
             * An action cell placed first in a row only when the table has a trade column.
             */
            @Parcelize
            data class Trade(
                val quote: QuoteItem,
            ) : Cell
        }

        /**
         * A null sortingMethod marks a column that cannot be sorted, as used for both action
         * columns. The trade column header also has no label.
         */
        @Parcelize
        data class ColumnHeader(
            @StringRes val labelRes: Int?,
            val sortingMethod: SortingMethodItem?,
        ) : Parcelable

        /**
         * Carries the quote for the row at the same index in cells.
         */
        @Parcelize
        data class RowHeader(
            val quote: QuoteItem,
        ) : Parcelable

        companion object {
            fun fromQuotes(
                quotes: List<QuoteItem>,
                canRemoveQuote: Boolean,
                canTradeQuote: Boolean,
            ): QuotesTable {
                // The trade column is added for every row or for none. It needs trading to be
                // permitted and at least one natively tradable quote, so rows keep equal length
                // even when some quotes cannot trade. With an empty quote list, any() is false and
                // no trade column is added.
                val isTradingEnabled = canTradeQuote && quotes.any { it.tradable == Tradable.NATIVELY.value }

                // Each row holds 11 text cells plus an optional trade cell and delete cell, giving
                // 11 to 13 cells. filterNotNull drops the disabled ones so that each row matches
                // the filtered header list.
                return QuotesTable(
                    cells = quotes.map { quote ->
                        listOf(
                            if (isTradingEnabled) Cell.Trade(quote = quote) else null,
                            Cell.Text(quote = quote, value = quote.symbol, textColorRes = R.color.sq_text_primary),
                            Cell.Text(quote = quote, value = quote.last, textColorRes = R.color.sq_text_primary),
                            Cell.Text(
                                quote = quote,
                                value = quote.currency,
                                textColorRes = R.color.sq_text_primary,
                            ),
                            Cell.Text(quote = quote, value = quote.lastTime.orEmpty(), textColorRes = R.color.sq_text_primary),
                            Cell.Text(quote = quote, value = quote.lastChange.orEmpty(), textColorRes = R.color.sq_text_primary),
                            Cell.Text(
                                quote = quote,
                                value = quote.readableLastChangePercent,
                                textColorRes = BigDecimal.valueOf(quote.variation.toLong()).variationColorRes,
                            ),
                            Cell.Text(quote = quote, value = quote.bidSize.orEmpty(), textColorRes = R.color.sq_text_primary),
                            Cell.Text(quote = quote, value = quote.bid.orEmpty(), textColorRes = R.color.sq_semantic_sell),
                            Cell.Text(quote = quote, value = quote.ask.orEmpty(), textColorRes = R.color.sq_semantic_buy),
                            Cell.Text(quote = quote, value = quote.askSize.orEmpty(), textColorRes = R.color.sq_text_primary),
                            Cell.Text(quote = quote, value = quote.exchange, textColorRes = R.color.sq_text_primary),
                            if (canRemoveQuote) Cell.Delete(quote = quote) else null,
                        ).filterNotNull()
                    },
                    columnHeaders = listOf(
                        if (isTradingEnabled) ColumnHeader(labelRes = null, sortingMethod = null) else null,
                        ColumnHeader(labelRes = R.string.sq_table_header_symbol, sortingMethod = SortingMethodItem.SYMBOL),
                        ColumnHeader(labelRes = R.string.sq_table_header_last, sortingMethod = SortingMethodItem.LAST),
                        ColumnHeader(labelRes = R.string.sq_table_header_currency, sortingMethod = SortingMethodItem.CURRENCY),
                        ColumnHeader(labelRes = R.string.sq_table_header_last_time, sortingMethod = SortingMethodItem.LAST_TIME),
                        ColumnHeader(labelRes = R.string.sq_table_header_change, sortingMethod = SortingMethodItem.CHANGE),
                        ColumnHeader(labelRes = R.string.sq_table_header_change_percent, sortingMethod = SortingMethodItem.CHANGE_PERCENT),
                        ColumnHeader(labelRes = R.string.sq_table_header_bid_size, sortingMethod = SortingMethodItem.BID_SIZE),
                        ColumnHeader(labelRes = R.string.sq_table_header_bid, sortingMethod = SortingMethodItem.BID),
                        ColumnHeader(labelRes = R.string.sq_table_header_ask, sortingMethod = SortingMethodItem.ASK),
                        ColumnHeader(labelRes = R.string.sq_table_header_ask_size, sortingMethod = SortingMethodItem.ASK_SIZE),
                        ColumnHeader(labelRes = R.string.sq_table_header_exchange, sortingMethod = SortingMethodItem.EXCHANGE),
                        if (canRemoveQuote) ColumnHeader(labelRes = R.string.sq_action, sortingMethod = null) else null,
                    ).filterNotNull(),
                    rowHeaders = quotes.map { RowHeader(quote = it) },
                    quotes = quotes,
                )
            }
        }
    }
}
