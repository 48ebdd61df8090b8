/*
 * Converts balance entities from the domain layer into presentation items.
 * CryptocurrenciesBalanceItem.fromEntity picks the variant by the entity's subtype and hands off
 * to that variant's own fromEntity. TotalValue copies its fields unchanged. Balance mostly takes
 * the entity's preformatted text fields, derives two values from numeric fields and maps each
 * quote list through CryptocurrenciesQuoteItem.fromEntity.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import com.mivetix.android.framework.extension.isStrictlyPositive
import kotlinx.parcelize.Parcelize

sealed interface CryptocurrenciesBalanceItem {

    /**
     * Unlike Balance, this variant is not Parcelable, so it cannot be placed in a Bundle.
     */
    data class TotalValue(
        val currency: String,
        val pnlAmount: String,
        val pnlPercentage: String,
        val pnlVariation: Int,
        val total: String,
    ) : CryptocurrenciesBalanceItem {
        companion object {
            fun fromEntity(entity: CryptocurrenciesBalanceEntity.TotalValue) =
                TotalValue(
                    currency = entity.currency,
                    pnlAmount = entity.pnlAmount,
                    pnlPercentage = entity.pnlPercentage,
                    pnlVariation = entity.pnlVariation,
                    total = entity.total
                )
        }
    }

    @Parcelize
    data class Balance(
        val blockedAmount: String,
        val cryptoAmount: String,
        val cryptoCurrency: String,
        val hasBlockedAmount: Boolean,
        val icon: String?,
        val isTradable: Boolean,
        val pnlAmount: String,
        val pnlPercentage: String,
        val pnlVariation: Int,
        val quotes: List<CryptocurrenciesQuoteItem>,
        val referenceCurrency: String,
        val tradableQuotes: List<CryptocurrenciesQuoteItem>,
        val valueInReferenceCurrency: String
    ) : CryptocurrenciesBalanceItem, Parcelable {
        companion object {
            /**
             * Display strings come from the entity's Txt fields, while flags come from the numeric
             * fields. pnlVariation is the sign of pnlAmount, so an amount of -3.2 gives -1 and
             * zero gives 0. Both quote lists keep their order.
             */
            fun fromEntity(entity: CryptocurrenciesBalanceEntity.Balance) =
                Balance(
                    blockedAmount = entity.blockedAmountTxt,
                    cryptoAmount = entity.cryptoAmountTxt,
                    cryptoCurrency = entity.cryptoCurrency,
                    hasBlockedAmount = entity.blockedAmount.isStrictlyPositive(),
                    icon = entity.icon,
                    isTradable = entity.isTradable,
                    pnlAmount = entity.pnlAmountTxt,
                    pnlPercentage = entity.pnlPercentageTxt,
                    pnlVariation = entity.pnlAmount.signum(),
                    quotes = entity.quotes.map { CryptocurrenciesQuoteItem.fromEntity(it) },
                    referenceCurrency = entity.referenceCurrency,
                    tradableQuotes = entity.tradableQuotes.map { CryptocurrenciesQuoteItem.fromEntity(it) },
                    valueInReferenceCurrency = entity.valueInReferenceCurrencyTxt
                )
        }
    }

    companion object {
        /**
         * The when has no else branch, so adding a new entity subtype forces a new branch here.
         */
        fun fromEntity(entity: CryptocurrenciesBalanceEntity): CryptocurrenciesBalanceItem = when (entity) {
            is CryptocurrenciesBalanceEntity.Balance -> Balance.fromEntity(entity)
            is CryptocurrenciesBalanceEntity.TotalValue -> TotalValue.fromEntity(entity)
        }
    }
}
