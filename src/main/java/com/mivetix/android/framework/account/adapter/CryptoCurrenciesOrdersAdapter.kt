/*
 * Lists open crypto-currency orders and routes delete taps back to the owner through
 * OnOrderDeleteClickListener. onBindViewHolder fills each row from an order and substitutes empty
 * strings where optional fields are null. The inner ViewHolder registers itself as the delete
 * click handler. On a tap it looks up the order at the holder's current adapter position, so it
 * always reports the order now shown in that row.
 */
package com.mivetix.android.framework.account.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.CryptoCurrencyOpenOrder

class CryptoCurrenciesOrdersAdapter(
        private val orders: List<CryptoCurrencyOpenOrder>,
        private val listener: OnOrderDeleteClickListener
) : RecyclerView.Adapter<CryptoCurrenciesOrdersAdapter.ViewHolder>() {

    /**
     * Called with the tapped order. The adapter does not remove the order itself, so the list and
     * any refresh are up to the implementer.
     */
    interface OnOrderDeleteClickListener {
        fun onOrderDeleteClick(order: CryptoCurrencyOpenOrder)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        orders.getOrNull(position)?.let { order ->
            val context = holder.itemView.context
            // Shows date, time and year together. dateIn is handed to formatDateTime, which reads
            // it as epoch milliseconds.
            val dateFlags = DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE

            // The label prefers actionText, then the name of actionValue, and falls back to an
            // empty string when both are null.
            holder.action.text = order.actionText ?: order.actionValue?.name ?: ""
            holder.action.setTextColor(ContextCompat.getColor(context, order.getActionColor()))
            holder.date.text = order?.dateIn?.let { DateUtils.formatDateTime(context, it, dateFlags) } ?: ""
            // Delete is only offered when the order is marked deletable and has an orderId.
            // Otherwise the button is GONE, so it also takes no space in the row.
            holder.delete.visibility = if (order.deletable && order.orderId != null) View.VISIBLE else View.GONE
            holder.limit.text = order.limit
            holder.name.text = order.name
            holder.orderType.text = order.orderType
            holder.quantity.text = order.quantity
            // A null status becomes empty and is lowercased before it is inserted into the
            // sq_status string.
            holder.status.text = context.getString(R.string.sq_status, order.status.orEmpty().lowercase())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.sq_adapter_crypto_currency_order, parent, false))
    }

    /**
     * Inner so the click handler can reach the adapter's orders and listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        internal val action: TextView = view.findViewById<View>(R.id.action) as TextView
        internal val date: TextView = view.findViewById<View>(R.id.date) as TextView
        internal val delete: TextView = view.findViewById<View>(R.id.delete) as TextView
        internal val limit: TextView = view.findViewById<View>(R.id.limit) as TextView
        internal val name: TextView = view.findViewById<View>(R.id.name) as TextView
        internal val orderType: TextView = view.findViewById<View>(R.id.order_type) as TextView
        internal val quantity: TextView = view.findViewById<View>(R.id.quantity) as TextView
        internal val status: TextView = view.findViewById<View>(R.id.status) as TextView

        init {
            delete.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.delete -> {
                    // adapterPosition can be -1 while the row is being removed or laid out.
                    // getOrNull then returns null and the tap is ignored.
                    orders.getOrNull(adapterPosition)?.let { order ->
                        listener.onOrderDeleteClick(order)
                    }
                }
            }
        }
    }
}
