/*
 * Holds one named margin source with its value as text and passes both, by position, to the domain
 * margin entity.
 */
package com.mivetix.android.framework.accountV2.overview.data.model

import com.mivetix.android.framework.accountV2.overview.domain.model.MarginDetailsEntity

data class MarginDetailsDto(
    val marginSourceName: String,
    val value: String
) {
    fun toEntity() = MarginDetailsEntity(
        marginSourceName,
        value
    )
}
