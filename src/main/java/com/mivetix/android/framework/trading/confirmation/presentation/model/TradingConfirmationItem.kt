/*
 * Turns a trading confirmation domain entity into a presentation item and lets that item be passed
 * through an Android `Parcel`. `fromEntity` builds one ordered list from the buying power changes
 * and renders the disclaimer and warning string lists as HTML text. It replaces a null `validity`
 * and null buying power changes with empty values. `writeToParcel` and `CREATOR` must write and
 * read fields in exactly the same order, with each list or map preceded by its element count.
 */
package com.mivetix.android.framework.trading.confirmation.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.trading.confirmation.domain.model.BuyingPowerChangesEntity
import com.mivetix.android.framework.trading.confirmation.domain.model.TradingConfirmationEntity

data class TradingConfirmationItem(
    val action: String?,
    val buyingPowerChanges: List<BuyingPowerChangeItem>,
    val disclaimers: CharSequence,
    val formattedLimit: String?,
    val formattedQuantity: String?,
    val formattedTrigger: String?,
    val message: String,
    val orderType: String?,
    val postEvent: Map<String, String>,
    val sendBack: Map<String, String>,
    val symbol: String?,
    val validity: String,
    val warnings: CharSequence
) : Parcelable {

    companion object {

        fun fromEntity(entity: TradingConfirmationEntity): TradingConfirmationItem {
            // When the entity has no buying power changes, the item gets an empty list instead of
            // null.
            val buyingPowerChanges = entity.buyingPowerChanges?.toItemList() ?: emptyList()

            return TradingConfirmationItem(
                action = entity.action,
                buyingPowerChanges = buyingPowerChanges,
                disclaimers = (entity.disclaimers).toHtml(),
                formattedLimit = entity.formattedLimit,
                formattedQuantity = entity.formattedQuantity,
                formattedTrigger = entity.formattedTrigger,
                message = entity.enhancedMessage,
                orderType = entity.orderType,
                postEvent = entity.postEvent,
                sendBack = entity.sendBack,
                symbol = entity.symbol,
                validity = entity.validity ?: "",
                warnings = (entity.warnings).toHtml()
            )
        }

        /**
         * Joins the lines with HTML line breaks before parsing, so ["a", "b"] becomes "a<br />b"
         * and shows as two lines. A null or empty list gives empty text.
         */
        private fun List<String>?.toHtml(): CharSequence {
            val content = this ?: emptyList()
            return HtmlCompat.fromHtml(content.joinToString("<br />"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        /**
         * Builds the list in this order: initial buying power, then every change, then after-trade
         * buying power. A missing initial or after-trade entry is skipped, so one change with both
         * ends present gives three items.
         */
        private fun BuyingPowerChangesEntity.toItemList(): List<BuyingPowerChangeItem> {
            val items = mutableListOf<BuyingPowerChangeItem>()

            this.initialBuyingPower?.let { items.add(BuyingPowerChangeItem.fromEntity(it)) }
            this.changes.map { items.add(BuyingPowerChangeItem.fromEntity(it)) }
            this.afterTradeBuyingPower?.let { items.add(BuyingPowerChangeItem.fromEntity(it)) }

            return items
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TradingConfirmationItem> = object : Parcelable.Creator<TradingConfirmationItem> {
            // Reads values in the same order that `writeToParcel` writes them. The `!!` reads rely
            // on `message`, `validity`, the span text and the map entries having been written from
            // non-null properties.
            override fun createFromParcel(source: Parcel) = TradingConfirmationItem(
                action = source.readString(),
                buyingPowerChanges = mutableListOf<BuyingPowerChangeItem>().apply {
                    // Reads the count written by `writeToParcel` first, then reads that many items
                    // one after another from the same parcel.
                    repeat(
                        source.readInt()
                    ) { add(BuyingPowerChangeItem.CREATOR.createFromParcel(source)) }
                },
                disclaimers = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)!!,
                formattedLimit = source.readString(),
                formattedQuantity = source.readString(),
                formattedTrigger = source.readString(),
                message = source.readString()!!,
                orderType = source.readString(),
                postEvent = mutableMapOf<String, String>().apply {
                    repeat(
                        source.readInt()
                    ) { put(source.readString()!!, source.readString()!!) }
                },
                sendBack = mutableMapOf<String, String>().apply {
                    repeat(
                        source.readInt()
                    ) { put(source.readString()!!, source.readString()!!) }
                },
                symbol = source.readString(),
                validity = source.readString()!!,
                warnings = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)!!
            )

            override fun newArray(size: Int): Array<TradingConfirmationItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes each collection as its size followed by its elements, and each map entry as a key
     * string then a value string. Any change to this order must be mirrored in `createFromParcel`.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(action)
        writeInt(buyingPowerChanges.size)
        for (data in buyingPowerChanges) {
            data.writeToParcel(dest, flags)
        }
        // Uses `TextUtils` rather than `writeString` so that parcelable spans in the HTML-derived
        // text are written along with the characters.
        TextUtils.writeToParcel(disclaimers, dest, flags)
        writeString(formattedLimit)
        writeString(formattedQuantity)
        writeString(formattedTrigger)
        writeString(message)
        writeString(orderType)
        writeInt(postEvent.size)
        for (data in postEvent.entries) {
            writeString(data.key)
            writeString(data.value)
        }
        writeInt(sendBack.size)
        for (data in sendBack.entries) {
            writeString(data.key)
            writeString(data.value)
        }
        writeString(symbol)
        writeString(validity)
        TextUtils.writeToParcel(warnings, dest, flags)
    }
}
