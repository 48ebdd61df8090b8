/*
 * Response wrapper whose portfolio list may be absent rather than empty.
 */
package com.mivetix.android.framework.switchAccount.data.model

import androidx.annotation.Keep

@Keep
data class PortfolioDetailsResponseDto(
    val portfoliosDetails: List<PortfolioDetailsDto>?
)
