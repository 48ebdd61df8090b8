/*
 * Lays out a generic grid as a horizontally scrolling row of columns, each column stacking
 * data.size plus two rows, the first being the header. Table walks every row of every column and
 * hands each position to TableCell. TableCell asks TableCellType for the cell's type and shape,
 * styles the box, and passes the type back so Table can choose header or data content. Clicks flow
 * back up with the column index, the raw row index and the cell type.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

@Composable
fun <T> Table(
    columnCount: Int,
    data: List<T>,
    modifier: Modifier = Modifier,
    columnHeaderContent: @Composable (Int) -> Unit,
    cellContent: @Composable (Int, Int, T) -> Unit,
    onCellClicked: (Int, Int, TableCellType) -> Unit
) {

    // With 3 data items this gives 5 rows (indices 0 to 4), and rows 1 to 3 map to data[0] to
    // data[2].
    val totalRowCount = data.size + TITLE_COLUMNS_AMOUNT

    Box(modifier = modifier) {
        LazyRow(
            contentPadding = PaddingValues(SQTheme.spacings.baseline)
        ) {
            // Only the columns are lazy, so each composed column builds all of its rows at once.
            items(columnCount) { columnIndex ->
                Column(
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .animateContentSize()
                ) {
                    // Each column is a separate layout, so rows line up across columns only
                    // because every cell gets the same fixed height in TableCell.
                    for (rowIndex in 0 until totalRowCount) {
                        // The first row is the header, so data rows are shifted by one
                        val dataRowIndex = rowIndex - 1
                        // The click callback reports rowIndex, not dataRowIndex, so a caller must
                        // subtract one to reach the matching data item.
                        TableCell(
                            columnIndex = columnIndex,
                            rowIndex = rowIndex,
                            totalRowCount = totalRowCount,
                            totalColumnCount = columnCount,
                            content = { cellType ->
                                when (cellType) {
                                    // Footer cells reuse the same column's header content.
                                    TableCellType.COLUMN_FOOTER,
                                    TableCellType.COLUMN_HEADER -> {
                                        columnHeaderContent(columnIndex)
                                    }

                                    // dataRowIndex is valid only if getTypeByPosition never
                                    // returns CONTENT_CELL for row 0 or the last row.
                                    TableCellType.CONTENT_CELL -> {
                                        cellContent(
                                            columnIndex,
                                            dataRowIndex,
                                            data[dataRowIndex]
                                        )
                                    }

                                    else -> {
                                    }
                                }
                            },
                            onCellClicked = remember(onCellClicked, columnIndex, rowIndex) {
                                { cellType: TableCellType ->
                                    onCellClicked(
                                        columnIndex,
                                        rowIndex,
                                        cellType
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TableCell(
    modifier: Modifier = Modifier,
    columnIndex: Int,
    rowIndex: Int,
    totalRowCount: Int,
    totalColumnCount: Int,
    content: @Composable (cellType: TableCellType) -> Unit,
    onCellClicked: (cellType: TableCellType) -> Unit
) {

    // The type depends only on the row, while the shape also uses the column position, which lets
    // the edge columns get different corners.
    val type = TableCellType.getTypeByPosition(
        rowIndex = rowIndex,
        rowsAmount = totalRowCount
    )
    val shape = type.getCellShape(
        isFirstColumn = columnIndex == 0,
        isLastColumn = columnIndex == totalColumnCount - 1
    )

    // Keyed on the callback and the type, so the click lambda stays the same object across
    // recompositions.
    val onClick = remember(onCellClicked, type) {
        { onCellClicked(type) }
    }

    // IntrinsicSize.Max on the parent column together with fillMaxWidth here gives every cell in a
    // column the width of its widest cell. Clip comes before clickable so the press feedback stays
    // inside the shape.
    val cellModifier = modifier
        .fillMaxWidth()
        .requiredHeight(SQTheme.dimensions.tableCellHeight)
        .background(
            color = type.cellBackground,
            shape = shape
        )
        .clip(
            shape = shape
        )
        .clickable(onClick = onClick)

    Box(modifier = cellModifier) {
        content(type)
    }
}

/**
 * The number of rows Table adds to data.size for cells that are not data rows.
 */
private const val TITLE_COLUMNS_AMOUNT = 2
