/*
 * Display choices for lending values, each carrying the string resource of its label. Conversion
 * to and from the domain enum matches constant names.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity

enum class DisplayLendingValueItem(@StringRes val labelRes: Int) {
    LENT_QUANTITY(R.string.sq_lending_display_quantity),
    REVENUE(R.string.sq_lending_display_revenue);

    fun toEntity(): DisplayLendingValueEntity = DisplayLendingValueEntity.valueOf(name)

    companion object {
        // valueOf throws IllegalArgumentException when the domain enum holds a name that is
        // missing here.
        fun fromEntity(entity: DisplayLendingValueEntity): DisplayLendingValueItem = valueOf(entity.name)
    }
}
