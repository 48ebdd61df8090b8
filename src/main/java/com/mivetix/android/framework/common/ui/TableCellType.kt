package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * Kind of a table cell by its row: the first row holds the column headers, the last row repeats
 * them as footers, the rows between hold the data.
 */
enum class TableCellType {
    COLUMN_HEADER,
    CONTENT_CELL,
    COLUMN_FOOTER;

    val cellBackground: Color
        @Composable
        get() = when (this) {
            CONTENT_CELL -> SQTheme.colors.container
            COLUMN_HEADER, COLUMN_FOOTER -> SQTheme.colors.core07
        }

    /**
     * Header cells round the table's top corners and footer cells its bottom corners; the other
     * cells are square.
     */
    fun getCellShape(isFirstColumn: Boolean, isLastColumn: Boolean): Shape {
        val start = if (isFirstColumn) clip else noClip
        val end = if (isLastColumn) clip else noClip
        return when (this) {
            COLUMN_HEADER -> RoundedCornerShape(topStart = start, topEnd = end, bottomStart = noClip, bottomEnd = noClip)
            COLUMN_FOOTER -> RoundedCornerShape(topStart = noClip, topEnd = noClip, bottomStart = start, bottomEnd = end)
            CONTENT_CELL -> RectangleShape
        }
    }

    companion object {
        fun getTypeByPosition(rowIndex: Int, rowsAmount: Int): TableCellType = when (rowIndex) {
            0 -> COLUMN_HEADER
            rowsAmount - 1 -> COLUMN_FOOTER
            else -> CONTENT_CELL
        }
    }
}
