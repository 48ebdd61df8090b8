/*
 * Models the rows of a card transaction list: transactions, date headers and a single
 * pending-status header, each identified by the itemId that the base class holds. Transaction
 * display values are derived from raw fields on every read.
 */
package com.mivetix.cards.presentation.model.transaction

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.cards.domain.model.transaction.CardTransactionStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import com.mivetix.cards.presentation.formatter.DateFormatter
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

sealed class TransactionItem(val itemId: String) {

    @Parcelize
    data class CardTransaction(
        val id: String,
        val merchantName: String?,
        val merchantAddress: String?,
        val merchantCategory: CategoryAsset,
        val amount: Double?,
        val currency: String?,
        val transactionDate: String,
        val status: CardTransactionStatus?,
        val cryptoDetails: CryptoDetailsItem?,
    ) : TransactionItem(id), Parcelable {

        /**
         * Parsed again on each access and may be null.
         */
        val createdAt: LocalDate? get() = DateFormatter.getLocalDate(transactionDate)

        /**
         * Going through toString keeps the short decimal form, so 12.5 becomes 12.5 rather than
         * its binary expansion. A null amount yields null, and a null or blank currency becomes
         * "N/A".
         */
        val formattedAmount: String?
            get() = amount?.let { value ->
                BigDecimal(value.toString()).toFormattedAmountWithCurrency(
                    currency = currency?.takeIf { it.isNotBlank() } ?: "N/A",
                )
            }

        val isPending: Boolean get() = status == CardTransactionStatus.PENDING

        /**
         * Any other status, or null, gives no label.
         */
        val statusNameRes: Int?
            get() = when (status) {
                CardTransactionStatus.PENDING -> R.string.cards_transactions_pending_status
                CardTransactionStatus.EXECUTED -> R.string.cards_transactions_completed_status
                else -> null
            }

        @Parcelize
        data class CryptoDetailsItem(
            val displayName: String,
            val iconUrl: String,
        ) : Parcelable
    }

    /**
     * The date text doubles as the itemId.
     */
    data class DateSeparator(val date: String) : TransactionItem(itemId = date)

    data object StatusSeparator : TransactionItem(itemId = "Pending")
}
