/*
 * Display model for a cash balance built from its domain entity, with a color chosen by the sign
 * of its value.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsCashBalanceEntity
import com.mivetix.android.framework.common.ui.SQTheme

data class TransactionsCashBalanceItem(
    val currency: String,
    val text: String,
    val value: Double,
) {
    companion object {
        fun fromEntity(entity: TransactionsCashBalanceEntity) = TransactionsCashBalanceItem(
            currency = entity.currency,
            text = entity.text,
            value = entity.value,
        )
    }

    val color: Color
        /**
         * Readable only during composition because it reads SQTheme. Negative values get the
         * negative color and positive ones the positive color. Zero, and NaN since both
         * comparisons fail, fall to neutral.
         */
        @Composable get() = when {
            value < 0.0 -> SQTheme.colors.semanticNegative
            value > 0.0 -> SQTheme.colors.semanticPositive
            else -> SQTheme.colors.semanticNeutral
        }
}
