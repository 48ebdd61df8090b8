/*
 * A progress-bar field's range and current value, copied one to one to and from
 * FullquoteRangeEntity.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.model

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteRangeEntity

data class FullquoteRangeDto(
    val range: Int,
    val value: Int
) {
    companion object {
        fun fromEntity(entity: FullquoteRangeEntity): FullquoteRangeDto {
            return FullquoteRangeDto(entity.range, entity.value)
        }
    }

    fun toEntity(): FullquoteRangeEntity = FullquoteRangeEntity(range, value)
}
