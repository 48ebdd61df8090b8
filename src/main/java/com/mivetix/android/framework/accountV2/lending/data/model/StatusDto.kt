/*
 * Maps the lending status to its domain enum by name; the overview derives shortcut items and the
 * join action from it.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.accountV2.lending.domain.model.StatusEntity

@Keep
internal enum class StatusDto {
    ELIGIBLE,
    NOT_ELIGIBLE,
    OPTED_IN,
    OPTED_OUT,
    NOT_DEFINED,
    ;

    fun toEntity(): StatusEntity = StatusEntity.valueOf(name)
}
