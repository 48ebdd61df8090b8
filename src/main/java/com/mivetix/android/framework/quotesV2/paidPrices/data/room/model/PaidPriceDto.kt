package com.mivetix.android.framework.quotesV2.paidPrices.data.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceItemEntity

@Entity(tableName = "paid_prices_table")
data class PaidPriceDto(
    @PrimaryKey(autoGenerate = true) val id : Int,
    val last: String,
    val status: String,
    @ColumnInfo(name = "stock_key") val stockKey: String,
    val time: String,
    val volume: String,
    val volumeVal: Long

){
    companion object{
        private const val TRADED_BETWEEN_ASK_BID = ""
        private const val TRADED_ASK = "+"
        private const val TRADED_BID = "-"

        fun fromEntity(entity: PaidPriceItemEntity, stockKey: String): PaidPriceDto {
            return PaidPriceDto(
                0,
                entity.last,
                when (entity.status) {
                    is PaidPriceItemEntity.Status.BetweenAskBid -> TRADED_BETWEEN_ASK_BID
                    is PaidPriceItemEntity.Status.Ask -> TRADED_ASK
                    is PaidPriceItemEntity.Status.Bid -> TRADED_BID
                    is PaidPriceItemEntity.Status.Message -> (entity.status as PaidPriceItemEntity.Status.Message).message
                    else -> TRADED_BETWEEN_ASK_BID
                },
                stockKey,
                entity.time,
                entity.volume,
                entity.volumeVal
            )
        }
    }
    /**
     * This reverses fromEntity. Any status that matches no code becomes a Message.
     */
    fun toEntity(): PaidPriceItemEntity = PaidPriceItemEntity(
        last,
        when (status) {
            TRADED_BETWEEN_ASK_BID -> PaidPriceItemEntity.Status.BetweenAskBid
            TRADED_ASK -> PaidPriceItemEntity.Status.Ask
            TRADED_BID -> PaidPriceItemEntity.Status.Bid
            else -> PaidPriceItemEntity.Status.Message(status)
        },
        time,
        volume,
        volumeVal
    )

}
