/*
 * Maps the lending scheme to its domain enum by constant name; valueOf throws if the domain enum
 * lacks that name.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.accountV2.lending.domain.model.SecuritiesLendingSchemeEntity

@Keep
internal enum class SecuritiesLendingSchemeDto {
    SQB,
    SQE,
    NOT_DEFINED,
    ;

    fun toEntity(): SecuritiesLendingSchemeEntity = SecuritiesLendingSchemeEntity.valueOf(name)
}
