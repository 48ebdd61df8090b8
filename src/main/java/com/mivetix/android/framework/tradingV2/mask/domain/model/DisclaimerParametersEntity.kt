package com.mivetix.android.framework.tradingV2.mask.domain.model

/**
 * What a mask request sends to accept a disclaimer: the parameters the disclaimer asked for and the
 * answers given in it. Both are empty until a disclaimer has been shown.
 */
data class DisclaimerParametersEntity(
    val acceptDisclaimerParams: Map<String, String>,
    val disclaimerInputs: Map<String, String>
)
