/*
 * Copies a domain range entity's range and value fields unchanged into a presentation item with
 * the same two integers.
 */
package com.mivetix.android.framework.quotesV2.fullquote.presentation.model

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteRangeEntity

data class FullquoteRangeItem(
    val range: Int,
    val value: Int
) {

    companion object {

        fun fromEntity(entity: FullquoteRangeEntity) = FullquoteRangeItem(entity.range, entity.value)
    }

}
