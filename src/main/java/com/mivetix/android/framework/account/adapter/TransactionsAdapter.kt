/*
 * Displays a transaction list with header rows that stick to the top while scrolling. The item
 * list mixes String labels and Transaction objects, and the runtime class of each item picks both
 * the view type and the holder. StickyHeaderLinearLayoutManager asks isStickyHeader which
 * positions to pin, and calls the setup and teardown hooks to raise and lower the pinned view.
 * Transaction rows send taps on the row or its details icon to the listener given to the
 * constructor.
 */
package com.mivetix.android.framework.account.adapter

import android.os.Build
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.Transaction
import com.mivetix.android.framework.account.widget.StickyHeaderLinearLayoutManager

/**
 * Every item must be a String or a Transaction; any other type is given the transaction view type
 * and then fails the cast in onBindViewHolder.
 */
internal class TransactionsAdapter(private val items: List<Any>, private val listener: OnTransactionEventListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderLinearLayoutManager.StickyHeader, StickyHeaderLinearLayoutManager.StickyHeader.ViewSetup {

    /**
     * The Z translation applied to the pinned header. At the default of 0 the pinned header is not
     * lifted until a caller sets a value.
     */
    var stickyHeaderElevation: Float = 0f

    override fun getItemCount(): Int = items.size

    /**
     * Any String item is a header, and every other item is treated as a transaction.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_TRANSACTION
        }
    }

    /**
     * Only header rows are pinned, because this reuses the same type check as getItemViewType.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return getItemViewType(position) == VIEW_TYPE_HEADER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderViewHolder -> holder.bindTo(item as String)
            is TransactionViewHolder -> holder.bindTo(item as Transaction)
        }
    }

    /**
     * Any view type other than the header gets a transaction holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder.newInstance(parent)
            else -> TransactionViewHolder.newInstance(parent, listener)
        }
    }

    /**
     * translationZ exists only from Lollipop, so older devices skip the lift animation.
     */
    override fun setupStickyHeaderView(stickyHeader: View) {
        // Animate elevation for stickyHeader
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stickyHeader.animate().translationZ(stickyHeaderElevation).start()
        }
    }

    /**
     * Animates back to 0 so a header that scrolls back into the list does not keep the pinned
     * elevation.
     */
    override fun teardownStickyHeaderView(stickyHeader: View) {
        // Animate reset elevation for stickyHeader
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stickyHeader.animate().translationZ(0f).start()
        }
    }

    /**
     * Row taps go to onTransactionClick, and taps on the details icon go to
     * onTransactionDetailClick.
     */
    interface OnTransactionEventListener {
        fun onTransactionClick(transaction: Transaction)

        fun onTransactionDetailClick(transaction: Transaction)
    }

    internal class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = view.findViewById<View>(R.id.text) as TextView

        fun bindTo(label: String) {
            text.text = label
        }

        companion object {
            fun newInstance(parent: ViewGroup): HeaderViewHolder {
                return HeaderViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.sq_adapter_transactions_header, parent, false))
            }
        }
    }

    internal class TransactionViewHolder(
            view: View,
            private val listener: OnTransactionEventListener
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Set in bindTo, so onClick relies on the holder having been bound at least once.
         */
        private lateinit var transaction: Transaction
        private val currency: TextView = view.findViewById<View>(R.id.currency) as TextView
        private val date: TextView = view.findViewById<View>(R.id.date) as TextView
        private val details: ImageView = view.findViewById<View>(R.id.details) as ImageView
        private val product: TextView = view.findViewById<View>(R.id.product) as TextView
        private val quantity: TextView = view.findViewById<View>(R.id.quantity) as TextView
        private val times: TextView = view.findViewById<View>(R.id.times) as TextView
        private val unitPrice: TextView = view.findViewById<View>(R.id.unit_price) as TextView

        fun bindTo(transaction: Transaction) {
            this.transaction = transaction

            val currency = transaction.stockCurrency
            val date = transaction.getFormattedDate(false)
            val product = transaction.stockName ?: transaction.shortName
            val quantity = transaction.quantity?.text
            val unitPrice = transaction.unitPrice?.text
            val hasProduct = transaction.hasProduct()
            // A null or blank unit price counts as absent; for example, "  " gives false and
            // clears both the currency and unit price views.
            val hasUnitPrice = unitPrice?.isNotBlank() == true
            // Without a product, the product, quantity and "times" views are removed from the
            // layout, not just hidden.
            val visibility = if (hasProduct) View.VISIBLE else View.GONE

            this.currency.text = if (hasUnitPrice) currency else ""
            this.date.text = date
            this.details.setOnClickListener(this)
            this.product.text = product
            this.product.visibility = visibility
            this.quantity.text = if (hasProduct) quantity else ""
            this.quantity.visibility = visibility
            this.times.visibility = visibility
            this.unitPrice.text = if (hasUnitPrice) unitPrice else ""

            // Align the unit price with the product when shown, otherwise with the parent
            (this.unitPrice.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Both branches set every constraint and margin because recycled holders keep the
                // layout params from their previous binding.
                if (hasProduct) {
                    leftToLeft = R.id.product
                    startToStart = R.id.product
                    leftMargin = 0

                    // marginStart exists only from API 17, so older devices rely on leftMargin
                    // alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        marginStart = 0
                    }
                } else {
                    // Without a product, the unit price is anchored to the parent and indented by
                    // the large padding dimension in pixels.
                    val margin = this@TransactionViewHolder.unitPrice.resources.getDimensionPixelSize(R.dimen.sq_padding_large)

                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = margin

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        marginStart = margin
                    }
                }
            }

            // Only transactions with a stockKey make the whole row clickable. Clearing the
            // listener otherwise stops a recycled row from firing for the wrong item, while the
            // details icon stays clickable in every case.
            if (transaction.stockKey != null) {
                itemView.setOnClickListener(this)
            } else {
                itemView.setOnClickListener(null)
            }
        }

        /**
         * The details icon is recognised by its view id, and any other clicked view is treated as
         * the row itself.
         */
        override fun onClick(view: View) {
            if (view.id == R.id.details) {
                listener.onTransactionDetailClick(transaction)
            } else {
                listener.onTransactionClick(transaction)
            }
        }

        companion object {
            fun newInstance(parent: ViewGroup, listener: OnTransactionEventListener): TransactionViewHolder {
                return TransactionViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.sq_adapter_transactions, parent, false), listener)
            }
        }
    }

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder and
     * isStickyHeader.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_TRANSACTION = 1
    }
}
