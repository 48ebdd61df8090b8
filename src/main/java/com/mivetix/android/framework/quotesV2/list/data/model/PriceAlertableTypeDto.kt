/*
 * Maps the string codes of a price alert type to the enum and to PriceAlertableTypeEntity by
 * constant name.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

import com.mivetix.android.framework.quotesV2.list.domain.model.PriceAlertableTypeEntity

internal enum class PriceAlertableTypeDto(val value: String) {
    NONE("0"),
    FULL_OPTION("1"),
    LIMITED_OPTION("2");

    /**
     * Looks up the entity by constant name, so valueOf throws if PriceAlertableTypeEntity has no
     * constant of that name.
     */
    fun toEntity(): PriceAlertableTypeEntity = PriceAlertableTypeEntity.valueOf(this.name)

    companion object {
        // Any unknown code falls back to NONE, so "5" gives NONE.
        fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: NONE

        fun fromEntity(entity: PriceAlertableTypeEntity) = PriceAlertableTypeDto.valueOf(entity.name)
    }
}
