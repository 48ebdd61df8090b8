/*
 * Renders crypto currency transactions as RecyclerView rows, one per list element.
 * onCreateViewHolder inflates the row layout and the ViewHolder resolves its eight text views
 * once. onBindViewHolder then fills them from the transaction at that position, formatting the
 * same date field twice and appending a currency code to each amount.
 */
package com.mivetix.android.framework.account.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.CryptoCurrencyTransaction

internal class CryptoCurrenciesTransactionsAdapter(
        private val transactions: List<CryptoCurrencyTransaction>
) : RecyclerView.Adapter<CryptoCurrenciesTransactionsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the list is skipped, so the holder keeps whatever it showed before.
        transactions.getOrNull(position)?.let { transaction ->
            val context = holder.itemView.context

            holder.action.run {
                // The label falls back from actionText to the name of actionValue and then to an
                // empty string, so a transaction with neither shows a blank label.
                text = transaction.actionText ?: transaction.actionValue?.name ?: ""
                // getActionColor yields a color resource id, which ContextCompat resolves against
                // the row's context.
                setTextColor(ContextCompat.getColor(context, transaction.getActionColor()))
            }

            // The date is passed to DateUtils as milliseconds since the epoch. A null date writes
            // empty text to both the date and time views, so a recycled row does not keep the
            // previous transaction's values.
            holder.date.text = if (transaction.date != null) DateUtils.formatDateTime(context, transaction.date.toLong(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR) else ""
            // Fee, net amount and unit price carry the quote currency, while quantity carries the
            // base currency; for example, quantity 0.5 with base currency BTC shows "0.5 BTC".
            holder.fees.text = "${transaction.fee} ${transaction.quoteCurrency}"
            holder.name.text = transaction.name
            holder.netAmount.text = "${transaction.netAmount} ${transaction.quoteCurrency}"
            holder.quantity.text = "${transaction.quantity} ${transaction.baseCurrency}"
            holder.time.text = if (transaction.date != null) DateUtils.formatDateTime(context, transaction.date.toLong(), DateUtils.FORMAT_SHOW_TIME) else ""
            holder.unitPrice.text = "${transaction.unitPrice} ${transaction.quoteCurrency}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.sq_adapter_crypto_currency_transaction, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val action: TextView = view.findViewById<View>(R.id.action) as TextView
        internal val date: TextView = view.findViewById<View>(R.id.date) as TextView
        internal val fees: TextView = view.findViewById<View>(R.id.fees) as TextView
        internal val name: TextView = view.findViewById<View>(R.id.name) as TextView
        internal val netAmount: TextView = view.findViewById<View>(R.id.net_amount) as TextView
        internal val quantity: TextView = view.findViewById<View>(R.id.quantity) as TextView
        internal val time: TextView = view.findViewById<View>(R.id.time) as TextView
        internal val unitPrice: TextView = view.findViewById<View>(R.id.unit_price) as TextView
    }
}
