/*
 * UI model of a price alert that converts to and from PriceAlertEntity field by field. Status and
 * type are mapped by constant name, so both sides must declare the same names or valueOf throws
 * IllegalArgumentException.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertEntity
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * A price alert as the list shows it; Parcelable so a pending deletion survives recreation.
 */
@Parcelize
data class PriceAlertItem(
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
    val type: PriceAlertTypeItem
) : Parcelable {

    /**
     * Each status carries the string resource used as its label.
     */
    enum class Status(@StringRes val labelRes: Int) {
        ACTIVATED(R.string.sq_market_alert_status_activated),
        EXECUTED(R.string.sq_market_alert_status_executed),
        SUSPENDED(R.string.sq_market_alert_status_suspended);

        /**
         * This is composable because it reads the theme's semantic colors: positive for activated,
         * neutral for executed, negative for suspended.
         */
        @Composable
        fun getColor(): Color = when (this) {
            ACTIVATED -> SQTheme.colors.semanticPositive
            EXECUTED -> SQTheme.colors.semanticNeutral
            SUSPENDED -> SQTheme.colors.semanticNegative
        }

        /**
         * This matches by constant name, so for example EXECUTED maps to the entity's EXECUTED.
         */
        fun toEntity(): PriceAlertEntity.Status = PriceAlertEntity.Status.valueOf(name)

        companion object {
            // This throws IllegalArgumentException if the entity declares a status this enum
            // lacks.
            fun fromEntity(entity: PriceAlertEntity.Status): Status = valueOf(entity.name)
        }
    }

    /**
     * Status and type go through their name-based mappings; every other field is copied as it is.
     */
    fun toEntity() = PriceAlertEntity(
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

    companion object {
        // This is the inverse of toEntity, so a round trip keeps every field.
        fun fromEntity(entity: PriceAlertEntity) = PriceAlertItem(
            alertId = entity.alertId,
            email = entity.email,
            market = entity.market,
            max = entity.max,
            min = entity.min,
            name = entity.name,
            status = Status.fromEntity(entity.status),
            statusTime = entity.statusTime,
            stockKey = entity.stockKey,
            symbol = entity.symbol,
            trigger = entity.trigger,
            type = PriceAlertTypeItem.fromEntity(entity.type)
        )
    }
}
