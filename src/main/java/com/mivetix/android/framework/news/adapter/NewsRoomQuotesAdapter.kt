/*
 * Shows a list of quotes as rows with symbol, name, last price, an extra message, a variation view
 * and a trade button. Text and name color come from static Quote helpers, and a tap opens the
 * quote's detail full screen, labelled with the news room type's title. When the app shows two
 * panes, binding hides the trade button. Otherwise TradeItManager sets the button up for that
 * row's quote.
 */
package com.mivetix.android.framework.news.adapter

import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.Mivetix.FragmentPosition
import com.mivetix.android.framework.manager.TradeItManager
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.news.R
import com.mivetix.android.framework.news.model.NewsRoom
import com.mivetix.android.framework.view.VariationView

class NewsRoomQuotesAdapter(private val quotes: List<Quote>, private val type: NewsRoom.Type) : RecyclerView.Adapter<NewsRoomQuotesAdapter.ViewHolder>() {

    inner class ViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        internal val extra: TextView = v.findViewById<View>(R.id.extra) as TextView
        internal val last: TextView = v.findViewById<View>(R.id.last) as TextView
        internal val name: TextView = v.findViewById<View>(R.id.name) as TextView
        internal val symbol: TextView = v.findViewById<View>(R.id.symbol) as TextView
        internal val trade: FloatingActionButton = v.findViewById<View>(R.id.trade) as FloatingActionButton
        internal val variation: VariationView = v.findViewById<View>(R.id.variation) as VariationView

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // getOrNull also covers NO_POSITION (-1) from a holder being removed, so such taps are
            // ignored.
            quotes.getOrNull(adapterPosition)?.let {
                Mivetix.getInstance().displayQuoteDetail(it, v.context.getString(type.title), FragmentPosition.FULLSCREEN)
            }
        }

    }

    /**
     * The list is read directly on every call, so if the caller changes the list it passed in, the
     * rows only update after the adapter is notified.
     */
    override fun getItemCount(): Int {
        return quotes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        quotes.getOrNull(position)?.let {

            holder.extra.text = Quote.getExtraMessage(null, it)
            holder.last.text = Quote.getFormattedLast(it)
            holder.name.text = Quote.getNameOrMessage(it)
            holder.name.setTextColor(Quote.getNameColor(it, holder.name.context))
            // For currency quotes the symbol slot shows the quote's name from Quote.getName
            // instead of the raw symbol.
            holder.symbol.text = if (Quote.isCurrency(it)) Quote.getName(it) else it.symbol
            holder.variation.setQuote(it)

            // In two-pane mode the trade button is removed from the layout; in single-pane mode
            // the button is handed to TradeItManager together with this quote.
            if (Mivetix.getInstance().hasTwoPanes()) {
                holder.trade.visibility = View.GONE
            } else {
                TradeItManager.getInstance().setTradeIt(holder.trade, it, "la")
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.sq_adapter_news_room_quote, parent, false)
        return ViewHolder(v)
    }

}
