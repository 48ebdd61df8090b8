/*
 * Pairs each intraday display mode with a string resource and converts to and from the domain type
 * by matching constant names.
 */
package com.mivetix.android.framework.chartsV2.settings.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.settings.domain.model.IntradayDisplayEntity

enum class IntradayDisplayItem(@StringRes val labelRes: Int) {
    CURRENT_TIME(R.string.sq_intraday_display_current),
    FULL_DAY(R.string.sq_intraday_display_full);

    fun toEntity() = IntradayDisplayEntity.valueOf(name)

    companion object {
        // Both directions rely on the two enums sharing names; a rename on either side makes
        // valueOf throw IllegalArgumentException.
        fun fromEntity(entity: IntradayDisplayEntity) = IntradayDisplayItem.valueOf(entity.name)
    }
}
