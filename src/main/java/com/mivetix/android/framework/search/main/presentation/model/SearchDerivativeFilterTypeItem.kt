/*
 * Maps the domain filter type by constant name, so both enums must share names or valueOf throws.
 */
package com.mivetix.android.framework.search.main.presentation.model

import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeFilterTypeEntity

enum class SearchDerivativeFilterTypeItem {
    DISCRETE_RANGE,
    SINGLE_SELECT;

    companion object {
        fun fromEntity(entity: SearchDerivativeFilterTypeEntity): SearchDerivativeFilterTypeItem {
            return valueOf(entity.name)
        }
    }
}
