/*
 * Converts the disclaimer of a trading response to TradingDisclaimerEntity. Missing accept
 * parameters become an empty map, so the entity never holds null there, while the two buttons and
 * the content are handed to DisclaimerDto, whose own toEntity builds the section.
 */
package com.mivetix.android.framework.trading.root.data.model

import com.mivetix.android.framework.disclaimer.data.model.DisclaimerContentDto
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerDto
import com.mivetix.android.framework.trading.root.domain.model.TradingDisclaimerEntity

data class TradingDisclaimerDto(
    val acceptDisclaimerParams: Map<String, String>?,
    val cancelButton: String?,
    val content: DisclaimerContentDto?,
    val okButton: String?
) {
    /**
     * The content and its buttons become one disclaimer section, as for any other disclaimer.
     */
    fun toEntity() = TradingDisclaimerEntity(
        acceptDisclaimerParams = acceptDisclaimerParams.orEmpty(),
        content = DisclaimerDto(cancelButton, content, okButton).toEntity()
    )
}
