package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity

/**
 * [params] are the accept parameters of the disclaimer, [inputs] the answers given in it.
 */
data class DisclaimerParametersItem(
    val params: Map<String, String> = emptyMap(),
    val inputs: Map<String, String> = emptyMap()
) {
    fun toEntity() = DisclaimerParametersEntity(
        acceptDisclaimerParams = params,
        disclaimerInputs = inputs
    )
}
