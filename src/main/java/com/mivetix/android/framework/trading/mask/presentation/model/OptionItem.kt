package com.mivetix.android.framework.trading.mask.presentation.model

import android.content.Context
import com.mivetix.android.framework.trading.mask.domain.model.OptionEntity

/**
 * One choice of a selection field: [label] is shown, [value] is sent.
 */
data class OptionItem(
    val label: String,
    val value: String
) {
    /**
     * Options carry their text as given by the backend.
     */
    fun getName(context: Context): String = label

    companion object {
        fun fromEntity(entity: OptionEntity) = OptionItem(entity.label, entity.value)
    }
}
