package com.mivetix.cards.data.datasource.remote.model.support_info

import com.mivetix.cards.domain.model.support_info.SupportInfo

/**
 * Customer care phone numbers keyed by region ("CH", "INTERNATIONAL").
 */
data class SupportInfoDto(
    val phones: Map<String, String>,
)

fun SupportInfoDto.toDomain() = SupportInfo(phones = phones)
