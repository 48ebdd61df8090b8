/*
 * Request body naming the rule whose disclaimer is being accepted.
 */
package com.mivetix.android.framework.disclaimer.data.model

data class DisclaimerAcceptBodyDto(
    val ruleId: Int,
)
