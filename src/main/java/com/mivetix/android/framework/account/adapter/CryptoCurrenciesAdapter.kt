/*
 * Binds one row per quote, showing the last price, the symbol, a variation view fed the whole
 * quote, and a trade button. TradeItManager's shared instance configures the trade button for that
 * quote. Each holder looks up its views once when it is created and reuses them for every later
 * bind.
 */
package com.mivetix.android.framework.account.adapter

import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.manager.TradeItManager
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.view.VariationView

class CryptoCurrenciesAdapter(private val quotes: List<Quote>) :
        RecyclerView.Adapter<CryptoCurrenciesAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return quotes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull leaves the holder untouched if the position is outside the list, instead of
        // throwing.
        quotes.getOrNull(position)?.let { quote ->
            holder.last.text = quote.last
            holder.name.text = quote.symbol
            holder.variation.setQuote(quote)

            // The trade button is reconfigured on every bind, because recycled holders may still
            // carry a previous quote's setup.
            TradeItManager.getInstance().setTradeIt(holder.trade, quote, "a")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.sq_adapter_crypto_currency, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val last: TextView = view.findViewById<View>(R.id.last) as TextView
        internal val name: TextView = view.findViewById<View>(R.id.name) as TextView
        internal val trade: FloatingActionButton = view.findViewById<View>(R.id.trade) as FloatingActionButton
        internal val variation: VariationView = view.findViewById<View>(R.id.variation) as VariationView

        init {
            // Marking the price and symbol as selected lets TextViews marquee-scroll long text
            // when their layout uses marquee ellipsizing.
            last.isSelected = true
            name.isSelected = true
        }
    }
}
