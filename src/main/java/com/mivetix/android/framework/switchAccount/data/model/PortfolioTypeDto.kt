/*
 * Portfolio types as received; each maps to the domain enum constant with the same name.
 */
package com.mivetix.android.framework.switchAccount.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioTypeEntity

@Keep
enum class PortfolioTypeDto {
    E_PORTFOLIO,
    EPB,
    FOREX,
    SAVING,
    THIRD_PILLAR,
    INVEST_EASY,
    TRADING;

    /**
     * valueOf throws IllegalArgumentException if PortfolioTypeEntity has no constant with this
     * exact name.
     */
    fun toEntity() = PortfolioTypeEntity.valueOf(this.name)
}
