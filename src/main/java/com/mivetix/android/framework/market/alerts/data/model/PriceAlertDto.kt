/*
 * Carries one price alert between the data layer and the domain PriceAlertEntity and converts it
 * both ways. toEntity and fromEntity copy every field unchanged except status and type. Those two
 * go through name-matched enum converters on Status and PriceAlertTypeDto. Adding a field means
 * changing the constructor, both mappers and the entity together.
 */
package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertEntity
import java.math.BigDecimal

data class PriceAlertDto(
        val alertId: Long,
        val email: String?,
        val market: String,
        val max: BigDecimal?,
        val min: BigDecimal?,
        val name: String,
        val status: Status,
        val statusTime: String,
        val stockKey: String,
        val symbol: String,
        val trigger: String,
        val type: PriceAlertTypeDto
) {

    fun toEntity(): PriceAlertEntity {
        return PriceAlertEntity(
                alertId = alertId,
                email = email,
                market = market,
                max = max,
                min = min,
                name = name,
                status = status.toEntity(),
                statusTime = statusTime,
                stockKey = stockKey,
                symbol = symbol,
                trigger = trigger,
                type = type.toEntity()
        )
    }

    /**
     * Status converts to and from PriceAlertEntity.Status by constant name, so both enums need the
     * same three names. valueOf throws IllegalArgumentException when a name has no match.
     */
    enum class Status {
        ACTIVATED,
        EXECUTED,
        SUSPENDED;

        fun toEntity(): PriceAlertEntity.Status {
            return PriceAlertEntity.Status.valueOf(name)
        }

        companion object {
            fun fromEntity(
                    entity: PriceAlertEntity.Status
            ): Status {
                return valueOf(entity.name)
            }
        }
    }

    companion object {

        fun fromEntity(
                entity: PriceAlertEntity
        ): PriceAlertDto {
            // Inside with(entity), each right-hand name such as alertId reads the entity's
            // property. status and type still pass through Status.fromEntity and
            // PriceAlertTypeDto.fromEntity.
            return with(entity) {
                PriceAlertDto(
                        alertId = alertId,
                        email = email,
                        market = market,
                        max = max,
                        min = min,
                        name = name,
                        status = Status.fromEntity(status),
                        statusTime = statusTime,
                        stockKey = stockKey,
                        symbol = symbol,
                        trigger = trigger,
                        type = PriceAlertTypeDto.fromEntity(type)
                )
            }
        }
    }
}
