/*
 * Holds the key-value parameters of a trade form as a parcelable value that is converted to and
 * from the domain entity. It is seeded from the mask's fields by initializeTradeParameters,
 * changed per input through updateParameter, and given a mask's postEvent and sendBack through
 * updateWith; each returns a new copy. writeToParcel and CREATOR rely on one fixed field order, so
 * they must change together.
 */
package com.mivetix.android.framework.trading.root.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity

data class TradingParametersItem(
    val fieldParams: Map<String, String> = emptyMap(),
    val postEvent: Map<String, String> = emptyMap(),
    val sendBack: Map<String, String> = emptyMap(),
    val stockKey: String? = null,
    val transactionType: TransactionTypeItem? = null
) : Parcelable {

    fun toEntity() = TradingParametersEntity(
        fieldParams = fieldParams,
        postEvent = postEvent,
        sendBack = sendBack,
        stockKey = stockKey,
        transactionType = transactionType?.toEntity()
    )

    /**
     * Builds a parameter map from the mask fields and merges it under the current fieldParams.
     * Each field contributes its param name as key; fields whose name is null or blank, and every
     * AlternativeMarkets field, add nothing. Selection and OrderTypeSelector fields read options
     * at selectedIndex or defaultIndex, which must be a valid index.
     */
    fun initializeTradeParameters(
        fields: List<TradingMaskFieldItem>
    ): TradingParametersItem {
        // Input values that parse as a number are rewritten with toPlainString, so a value read as
        // 1E+3 becomes 1000; anything else stays as typed. Labels fall back to text when value is
        // null. If two fields share a key, toMap keeps the later one.
        return copy(
            fieldParams = fields
                .mapNotNull { field ->
                    val param = when (field) {
                        is TradingMaskFieldItem.AlternativeMarkets -> null
                        is TradingMaskFieldItem.Field.Input -> field.param
                        is TradingMaskFieldItem.Field.Label -> field.param
                        is TradingMaskFieldItem.Field.Selection -> field.param
                        is TradingMaskFieldItem.OrderTypeSelector -> field.toSelection().param
                    }
                    // Fields without a parameter name are skipped, their value is never read
                    param.takeUnless { it.isNullOrBlank() }?.let { key ->
                        key to when (field) {
                            is TradingMaskFieldItem.AlternativeMarkets -> ""
                            is TradingMaskFieldItem.Field.Input -> field.value.toBigDecimalOrNull()?.toPlainString()
                                ?: field.value
                            is TradingMaskFieldItem.Field.Label -> field.value ?: field.text
                            is TradingMaskFieldItem.Field.Selection -> field.options[field.selectedIndex].value
                            is TradingMaskFieldItem.OrderTypeSelector -> field.options[field.defaultIndex].value
                        }
                    }
                }
                .toMap()
                .let { initialParams ->
                    // Already set parameters take precedence over the field defaults
                    fieldParams.toMutableMap().apply {
                        // Parameters that are already set are kept: with fieldParams {qty=5} and a
                        // field default qty=1, the result still holds qty=5, while new keys are
                        // added.
                        initialParams.forEach { putIfAbsent(it.key, it.value) }
                    }
                }
        )
    }

    /**
     * Sets one parameter in a new copy, replacing an earlier value under the same key or adding
     * the key, without touching this instance's map.
     */
    fun updateParameter(
        param: String,
        value: String
    ): TradingParametersItem {
        return copy(fieldParams = fieldParams.toMutableMap().also {
            it[param] = value
        })
    }

    /**
     * Replaces postEvent and sendBack wholesale with the mask's maps; fieldParams, stockKey and
     * transactionType carry over.
     */
    fun updateWith(
        mask: TradingMaskItem
    ) = copy(
        postEvent = mask.postEvent,
        sendBack = mask.sendBack
    )

    companion object {
        fun fromEntity(
            entity: TradingParametersEntity
        ) = TradingParametersItem(
            fieldParams = entity.fieldParams,
            postEvent = entity.postEvent,
            sendBack = entity.sendBack,
            stockKey = entity.stockKey,
            transactionType = entity.transactionType?.let { TransactionTypeItem.fromEntity(it) }
        )

        // @JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism
        // looks up by that name.
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TradingParametersItem>{
            override fun createFromParcel(parcel: Parcel): TradingParametersItem {
                return TradingParametersItem(
                    fieldParams = mutableMapOf<String, String>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            // A null key or value read from the parcel becomes an empty string, so
                            // two null keys collapse into one entry.
                            put(parcel.readString() ?: "", parcel.readString() ?: "")
                        }
                    },
                    postEvent = mutableMapOf<String, String>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            put(parcel.readString() ?: "", parcel.readString() ?: "")
                        }
                    },
                    sendBack = mutableMapOf<String, String>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            put(parcel.readString() ?: "", parcel.readString() ?: "")
                        }
                    },
                    stockKey = parcel.readString(),
                    transactionType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        TransactionTypeItem.valueOf(parcel.readString() ?: "")
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TradingParametersItem>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(fieldParams.size)
            fieldParams.entries.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeInt(postEvent.size)
            postEvent.entries.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeInt(sendBack.size)
            sendBack.entries.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeString(stockKey)
            if (transactionType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(transactionType.name)
            }
        }
    }
}
