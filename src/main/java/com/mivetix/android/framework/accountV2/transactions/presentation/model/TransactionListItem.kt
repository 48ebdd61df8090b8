/*
 * Models the two kinds of row in a transaction list: a net-amount summary for a date range, and a
 * single transaction. Transaction rows are built from a domain entity by fromEntity, which turns
 * amounts into display text, formats the insertion date and decides which net amount and currency
 * to show. Derived properties then supply the action colour, the product label and whether a
 * commission can be looked up.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import com.mivetix.android.framework.common.extensions.toEnumOrNull
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionEntity
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsDateFormatter
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.SQTheme

import kotlinx.parcelize.Parcelize

sealed interface TransactionListItem {

  /**
   * Summary row holding the period bounds as strings and one cash balance item per entry; unlike
   * Transaction it is not Parcelable.
   */
  data class NetAmount(
    val dateFrom: String,
    val dateTo: String,
    val totalNetAmount: List<TransactionsCashBalanceItem>,
  ) : TransactionListItem

  @Parcelize
  data class Transaction(
      val accountCurrency: String?,
      val action: String?,
      val baseCurrency: String?,
      val contractNumber: Long?,
      val transactionId: Long?,
      val shortName: String,
      val stockCurrency: String,
      val stockKey: StockKeyItem?,
      val stockName: String?,
      val quantity: String?,
      val unitPrice: String?,
      val hasProduct: Boolean,
      val insertionDate: String,
      val isMultiCurrencies: Boolean,
      val netAmountInAccountCurrency: String?,
      val netAmount: String?,
      val netAmountCurrency: String?,
      val balance: String?,
      val commission: String?,
  ) : TransactionListItem, Parcelable {

    /**
     * Only actions that resolve to BUY or SELL get a theme colour; any other result falls back to
     * Color.Unspecified.
     */
    val actionColor: Color
      @Composable
      get() =
          when (action.orEmpty().toEnumOrNull<TransactionActionItem>()) {
            TransactionActionItem.BUY -> SQTheme.colors.buy01
            TransactionActionItem.SELL -> SQTheme.colors.sell01
            else -> Color.Unspecified
          }

    /**
     * For example, with hasProduct true, quantity "10" and stockName "Acme" this gives "10 ×
     * Acme", falling back to shortName if stockName is null. Without a product, quantity "5" and
     * baseCurrency "EUR" give "5 × EUR", otherwise an empty string.
     */
    val product: String
      get() =
          if (hasProduct) {
            "$quantity × ${stockName ?: shortName}"
          } else if (baseCurrency != null && quantity != null) {
            "$quantity × $baseCurrency"
          } else {
            ""
          }

    /**
     * Depends only on stockKey and transactionId both being present, not on the commission field.
     */
    val hasCommission: Boolean
      get() = stockKey != null && transactionId != null

    companion object {

      fun fromEntity(
          entity: TransactionEntity,
          insertionDateFormatter: TransactionsDateFormatter,
      ): Transaction {
        // netAmount prefers the stock-currency amount and falls back to the account-currency
        // amount. netAmountCurrency follows the same choice, so the amount and its currency stay
        // paired. When both amounts exist, netAmount uses the stock amount and isMultiCurrencies
        // is true. That currency comes from the raw entity, not the "-" default applied to
        // stockCurrency.
        return Transaction(
            accountCurrency = entity.accountCurrency,
            action = entity.action,
            baseCurrency = entity.baseCurrency,
            contractNumber = entity.contractNumber,
            transactionId = entity.transactionId,
            shortName = entity.shortName,
            stockCurrency = entity.stockCurrency ?: "-",
            stockKey = entity.stockKey?.let { StockKeyItem.fromEntity(it) },
            stockName = entity.stockName,
            quantity = entity.quantity?.text,
            unitPrice = entity.unitPrice?.text,
            hasProduct = !entity.stockName.isNullOrBlank(),
            insertionDate =
                insertionDateFormatter.getFormattedDate(entity.insertionDate, false),
            isMultiCurrencies =
                entity.netAmountInAccountCurrency != null &&
                    entity.netAmountInStockCurrency != null,
            netAmountInAccountCurrency = entity.netAmountInAccountCurrency?.text,
            netAmount =
              if (entity.netAmountInStockCurrency != null) entity.netAmountInStockCurrency.text
              else if (entity.netAmountInAccountCurrency != null) entity.netAmountInAccountCurrency.text
              else null,
            netAmountCurrency =
              if (entity.netAmountInStockCurrency != null) entity.stockCurrency
              else if (entity.netAmountInAccountCurrency != null) entity.accountCurrency
              else null,
            balance = entity.balance?.text,
            commission = entity.commission?.text,
        )
      }
    }
  }
}
