/*
 * Shows a list of quotes as a scrollable table whose columns come from QuotesTable.fromQuotes.
 * Delete and trade columns appear only when the matching callbacks are supplied. The header
 * renderer and the cell renderer both read the same quotesTable model. A single click handler
 * decides, from the kind of cell tapped, whether to re-sort, open a quote or delete it.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem.QuotesTable
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.R

@Composable
fun QuoteTable(
    quotes: List<QuoteItem>,
    modifier: Modifier = Modifier,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: ((QuoteItem) -> Unit)? = null,
    onQuoteDeleted: ((QuoteItem) -> Unit)? = null,
    onSortingMethodChanged: ((SortingMethodItem) -> Unit)? = null,
) {

    // Passing a callback is what switches its column on, so a null onQuoteDeleted or onTradeClick
    // leaves that column out of the table.
    val quotesTable = QuotesTable.fromQuotes(
        quotes,
        canRemoveQuote = onQuoteDeleted != null,
        canTradeQuote = onTradeClick != null
    )

    // cells is indexed row first, so the arguments are swapped here; an index outside the table
    // throws.
    fun getCellByTablePosition(columnIndex: Int, rowIndex: Int): QuotesTable.Cell =
        quotesTable.cells[rowIndex][columnIndex]

    // getOrNull returns null for an out-of-range column, and a column without labelRes also
    // returns null, so the header stays empty in both cases.
    val rowHeaderCellContent: @Composable (Int) -> Unit = {
        val columnType = quotesTable.columnHeaders.getOrNull(it)

        columnType?.labelRes?.let {
            Text(
                stringResource(id = it),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = SQTheme.spacings.baseline,
                        vertical = SQTheme.spacings.small
                    ),
                textAlign = columnType.sortingMethod?.textAlign
            )
        }
    }

    // rowIndex is used directly as a content row here, and every cell in a column shares the
    // column's text alignment.
    val cellContent: @Composable (Int, Int, QuoteItem?) -> Unit = { colIndex, rowIndex, quote ->
        val modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            )
        val cell: QuotesTable.Cell = getCellByTablePosition(colIndex, rowIndex)
        when (cell) {
            is QuotesTable.Cell.Delete -> {
                Icon(
                    painter = painterResource(id = R.drawable.sq_ic_delete),
                    stringResource(id = R.string.sq_delete),
                    modifier = modifier
                )
            }
            is QuotesTable.Cell.Text -> {
                Text(
                    text = cell.value,
                    modifier = modifier,
                    color = cell.getColor(quotesTable.columnHeaders[colIndex]),
                    textAlign = quotesTable.columnHeaders[colIndex].sortingMethod?.textAlign,
                    maxLines = 1,
                )
            }
            is QuotesTable.Cell.Trade -> {
                // A trade cell needs the row's quote, and a null quote makes the !! throw. The
                // button invokes onTradeClick itself, so the table click handler ignores trade
                // cells.
                TradeButton(
                    quote!!,
                    modifier = Modifier
                        .padding(SQTheme.spacings.small),
                    elevation = FloatingActionButtonDefaults.noElevation(),
                    onClick = { onTradeClick?.invoke(it) }
                )
            }
        }
    }

    val headerContentClick: (columnIndex: Int, rowIndex: Int, tableCellType: TableCellType) -> Unit = { columnIndex, rowIndex, cellType ->
        when (cellType) {
            // A sort request is sent only when onSortingMethodChanged is set and the tapped column
            // has a sortingMethod; both header and footer clicks sort.
            TableCellType.COLUMN_HEADER, TableCellType.COLUMN_FOOTER -> {
                onSortingMethodChanged?.let {
                    (quotesTable.columnHeaders[columnIndex].sortingMethod)?.let(it)
                }
            }
            TableCellType.CONTENT_CELL -> {
                // Content rows are offset by the column header row
                val cell = getCellByTablePosition(columnIndex, rowIndex - 1)
                // A text cell opens its quote. A delete cell calls onQuoteDeleted if one was
                // given.
                when (cell) {
                    is QuotesTable.Cell.Text -> onQuoteClick(cell.quote)
                    is QuotesTable.Cell.Delete -> onQuoteDeleted?.invoke(cell.quote)
                    is QuotesTable.Cell.Trade -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    // The column count comes from the headers, not from the quotes. verticalScroll is added to the
    // caller's modifier, so the whole table scrolls as a single unit.
    Table(
        columnCount = quotesTable.columnHeaders.size,
        data = quotes,
        columnHeaderContent = rowHeaderCellContent,
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        cellContent = cellContent,
        onCellClicked = headerContentClick
    )
}
