/*
 * Lists the three transaction kinds, each with a label string resource and a theme colour, and
 * converts to and from the domain enum by constant name.
 */
package com.mivetix.android.framework.trading.root.presentation.model

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity

enum class TransactionTypeItem(
    @StringRes val labelRes: Int
) {
    BUY(R.string.sq_buy),
    CONTINUE(R.string.sq_place_order),
    SELL(R.string.sq_sell);

    val color: Color
        /**
         * Readable only from composable code, since BUY and SELL take app theme colours and
         * CONTINUE uses the Material secondary colour.
         */
        @Composable
        get() = when (this) {
            BUY -> SQTheme.colors.buy01
            CONTINUE -> MaterialTheme.colors.secondary
            SELL -> SQTheme.colors.sell01
        }

    fun toEntity() = TransactionTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(
            entity: TransactionTypeEntity
        ) = valueOf(entity.name)
    }
}
