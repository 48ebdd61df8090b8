package com.mivetix.android.framework.trading.root.data.model

/**
 * Request body carrying the answers given in a disclaimer, keyed by input id.
 */
data class DisclaimerInputsDto(
    val disclaimerInput: Map<String, String>
)
