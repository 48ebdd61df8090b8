/*
 * Wraps display text, a suffix and the raw value behind it in a Parcelable, so a screen can show
 * the text and still keep the original value. Each factory picks the formatter and suffix for one
 * kind of input.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.accountV2.assets.domain.model.PriceEntity
import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.extensions.toFormattedQuantity
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class FormattedValueItem(
    val formattedValue: String,
    val suffix: String,
    val value: @RawValue Any,
) : Parcelable {
    companion object {
        /**
         * Plain text is stored as is, with an empty suffix.
         */
        fun fromString(value: String): FormattedValueItem = FormattedValueItem(
            formattedValue = value,
            suffix = "",
            value = value,
        )

        /**
         * The currency code becomes the suffix, and value keeps the unformatted amount.
         */
        fun fromPriceEntity(entity: PriceEntity): FormattedValueItem = FormattedValueItem(
            formattedValue = entity.value.toFormattedPrice(),
            suffix = entity.currency,
            value = entity.value,
        )
        /**
         * This reads the same entity type as fromPriceEntity but treats it as a percentage, so
         * currency is ignored and the suffix is a fixed percent sign.
         */
        fun fromPercentEntity(entity: PriceEntity): FormattedValueItem = FormattedValueItem(
            formattedValue = entity.value.toFormattedPercent(),
            suffix = "%",
            value = entity.value,
        )
        /**
         * A quantity has no unit, so the suffix stays empty.
         */
        fun fromQuantity(quantity: BigDecimal): FormattedValueItem = FormattedValueItem(
            formattedValue = quantity.toFormattedQuantity(),
            suffix = "",
            value = quantity,
        )
    }
}
