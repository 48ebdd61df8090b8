/*
 * Holds one display row of the breakdown, carrying either a ready label or a string resource id,
 * and getLabel chooses between them.
 */
package com.mivetix.android.framework.accountV2.buyingPower.presentation.model

import android.content.Context
import androidx.annotation.StringRes
import com.mivetix.android.framework.accountV2.buyingPower.domain.model.MarginDetailsEntity
import com.mivetix.android.framework.extension.isStrictlyNegative

internal data class MarginDetailsItem(
    val currency: String,
    val isNegative: Boolean,
    val label: String?,
    @StringRes val labelRes: Int,
    val value: String
) {
    /**
     * A non-null label takes precedence, so Context is only read when the label is null.
     */
    fun getLabel(context: Context): String = label ?: context.getString(labelRes)

    companion object {
        fun fromEntity(entity: MarginDetailsEntity): MarginDetailsItem {
            // Margin rows take their label from marginSourceName with labelRes set to 0. Their
            // sign comes from valueNumber, while value keeps the display string.
            return MarginDetailsItem(
                currency = entity.currency,
                isNegative = entity.valueNumber.isStrictlyNegative(),
                labelRes = 0,
                label = entity.marginSourceName,
                value = entity.value
            )
        }
    }
}
