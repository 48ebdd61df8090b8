/*
 * Data-layer radio option; toEntity copies both fields unchanged into the domain option.
 */
package com.mivetix.android.framework.disclaimer.data.model

import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerOptionEntity

data class DisclaimerOptionDto(
    val label: String,
    val value: String
) {
    fun toEntity() = DisclaimerOptionEntity(label = label, value = value)
}
