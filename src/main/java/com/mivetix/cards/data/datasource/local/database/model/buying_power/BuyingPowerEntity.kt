package com.mivetix.cards.data.datasource.local.database.model.buying_power

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivetix.cards.domain.model.buying_power.BuyingPower

@Entity(tableName = "card_buying_power_table")
data class BuyingPowerEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val cardId: Long,
    val currency: String,
    val currencyDisplayName: String,
    val currencyIconLink: String,
    val value: Double
) {
    /**
     * Double.toBigDecimal goes through the decimal string, so 0.1 stays 0.1, not its binary
     * expansion.
     */
    fun toDomain() = BuyingPower(currency, currencyDisplayName, currencyIconLink, value.toBigDecimal())
}
