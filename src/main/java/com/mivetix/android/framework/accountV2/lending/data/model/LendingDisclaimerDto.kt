/*
 * Picks the lending disclaimer out of a general disclaimer mapping, where entries are keyed by
 * rule id as text.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerDto
import com.mivetix.android.framework.disclaimer.data.model.DisclaimerMappingDto

@Keep
internal data class LendingDisclaimerDto(
    val disclaimer: DisclaimerDto
) {
    companion object {
        const val LENDING_RULE_ID = 128

        fun fromDisclaimerMapping(disclaimerMappingDto: DisclaimerMappingDto): LendingDisclaimerDto {
            // The rule id is looked up as its decimal text, "128"; a missing entry makes
            // requireNotNull throw IllegalArgumentException.
            val disclaimer = requireNotNull(disclaimerMappingDto.disclaimerByRuleId["$LENDING_RULE_ID"])
            return LendingDisclaimerDto(disclaimer)
        }
    }
}
