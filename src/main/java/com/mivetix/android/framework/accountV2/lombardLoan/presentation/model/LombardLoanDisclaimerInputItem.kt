/*
 * Holds disclaimer answers in a mutable string-keyed map and converts them to the domain input
 * entity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerInputEntity

data class LombardLoanDisclaimerInputItem(
    val userInput: MutableMap<String, LombardLoanDisclaimerUserInputItem> = mutableMapOf()
) {

    /**
     * mapValues builds a new map, keeping each key and converting each answer.
     */
    fun toEntity(): LombardLoanDisclaimerInputEntity {
        return LombardLoanDisclaimerInputEntity(
            userInput = userInput.mapValues { it.value.toEntity() }
        )
    }
}
