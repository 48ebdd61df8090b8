/*
 * Holds a nullable currency and total value that PortfolioDetailsDto.toEntity copies into the
 * entity.
 */
package com.mivetix.android.framework.switchAccount.data.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PortfolioDetailsDetailsDto(
    val currency: String?,
    val totalValue: BigDecimal?
)
