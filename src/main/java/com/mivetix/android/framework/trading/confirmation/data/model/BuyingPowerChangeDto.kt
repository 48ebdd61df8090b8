package com.mivetix.android.framework.trading.confirmation.data.model

import com.mivetix.android.framework.trading.confirmation.domain.model.BuyingPowerChangeEntity

/**
 * Represents a change in buying power.
 *
 * @property formattedValue The formatted value of the change in buying power.
 * @property id The identifier of the change in buying power, if available.
 * @property label The label describing the change in buying power.
 * @property name The name of the change in buying power, if available.
 * @property value The value of the change in buying power.
 */
data class BuyingPowerChangeDto(
    val formattedValue: String,
    val id: String?,
    val label: String,
    val name: String?,
    val value: String
) {

    /**
     * Converts the DTO to a domain model entity.
     *
     * @return A [BuyingPowerChangeEntity] representing the buying power change.
     */
    fun toEntity(): BuyingPowerChangeEntity {
        // This is a one-to-one copy. The nullable id and name pass through unchanged, with no
        // defaults filled in.
        return BuyingPowerChangeEntity(
            formattedValue = formattedValue,
            id = id,
            label = label,
            name = name,
            value = value
        )
    }
}
