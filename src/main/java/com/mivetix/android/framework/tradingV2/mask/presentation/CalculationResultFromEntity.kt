/*
 * Converts a calculation entity into a presentation item, tagging it with the field recorded in
 * the calculation input and with the current transaction type. A null entity maps to null.
 * ApplyCalculationResult handles that null by skipping the merge while still finishing the loading
 * cycle.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationResultEntity
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationInputItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationResultItem

internal class CalculationResultFromEntity(
    private val calculationInput: CalculationInputItem,
    private val transactionType: TransactionTypeItem,
) : suspend (CalculationResultEntity?) -> CalculationResultItem? {

    override suspend fun invoke(result: CalculationResultEntity?): CalculationResultItem? =
        result?.let {
            CalculationResultItem.fromEntity(
                it,
                calculationInput.updatedField,
                transactionType
            )
        }
}
