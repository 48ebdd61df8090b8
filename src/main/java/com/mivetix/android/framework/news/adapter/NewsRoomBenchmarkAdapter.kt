/*
 * Flattens the benchmarks into one list, each category followed by its entries, and shows that
 * list with two row kinds: category headers and entry rows. getItemViewType chooses the kind from
 * the runtime type of the item at a position. onCreateViewHolder maps that kind to a layout and a
 * holder, and onBindViewHolder fills the holder only when the holder and item kinds match. Tapping
 * an entry that has a stock key opens that quote's detail full screen, titled with the news room
 * type's title. The flat list is built once in the constructor, so later changes to the passed
 * benchmarks do not reach it.
 */
package com.mivetix.android.framework.news.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.Mivetix.FragmentPosition
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.news.R
import com.mivetix.android.framework.news.model.NewsRoom
import com.mivetix.android.framework.news.model.NewsRoomBenchmark
import com.mivetix.android.framework.news.model.NewsRoomBenchmarkEntry

class NewsRoomBenchmarkAdapter(benchmarks: List<NewsRoomBenchmark>, private val type: NewsRoom.Type) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: benchmark A with entries e1 and e2, then benchmark B with null entries, gives [A's
     * category, e1, e2, B's category]. B still gets a header row, with no entries under it.
     */
    private val data: List<Any> = mutableListOf<Any>().apply {
        benchmarks.forEach { benchmark: NewsRoomBenchmark ->
            this.add(benchmark.category)
            benchmark.entries?.forEach { this.add(it) }
        }
    }

    class CategoryViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v) {

        internal val name: TextView = v.findViewById<View>(R.id.name) as TextView

    }

    /**
     * Only entry rows get a click listener; category rows do not react to taps.
     */
    inner class EntryViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        internal val name: TextView = v.findViewById<View>(R.id.name) as TextView
        internal val spotPrice: TextView = v.findViewById<View>(R.id.spot_price) as TextView
        internal val dailyChange: TextView = v.findViewById<View>(R.id.daily_change) as TextView

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            (data.getOrNull(adapterPosition) as? NewsRoomBenchmarkEntry)?.stockKey?.let {
                val quote = Quote.withKey(it)
                // type.title is a string resource id, resolved through the tapped view's resources
                // into the label passed with the quote.
                val position = type.title.let { v.resources.getString(it) }
                Mivetix.getInstance().displayQuoteDetail(quote, position, FragmentPosition.FULLSCREEN)
            }

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Items are either category Strings or entries. A position outside the list gives null
        // from getOrNull and lands in the throwing branch.
        return when (data.getOrNull(position)) {
            is NewsRoomBenchmarkEntry -> VIEW_TYPE_ENTRY
            is String -> VIEW_TYPE_CATEGORY
            else -> throw IllegalArgumentException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        data.getOrNull(position)?.let {

            if (holder is CategoryViewHolder) {
                if (it is String) {
                    holder.name.text = it
                }
            } else if (holder is EntryViewHolder) {
                if (it is NewsRoomBenchmarkEntry) {
                    // Entries with a non-blank stock key get the accent color and the others get
                    // black, which sets apart the entries that have a quote to open.
                    val accentColor: Int = if (!it.stockKey.isNullOrBlank()) R.color.sq_accent else R.color.sq_black
                    // A null change or spot price sets null text, which a TextView shows as empty.
                    holder.dailyChange.text = it.change?.text
                    holder.name.text = it.name
                    holder.name.setTextColor(ContextCompat.getColor(holder.name.context, accentColor))
                    holder.spotPrice.text = it.spotPrice?.text
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both whens must list the same view types; a value missing from either one throws instead
        // of creating a holder.
        val layoutResId = when (viewType) {
            VIEW_TYPE_CATEGORY -> R.layout.sq_adapter_news_room_benchmark_category
            VIEW_TYPE_ENTRY -> R.layout.sq_adapter_news_room_benchmark_entry
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return when (viewType) {
            VIEW_TYPE_CATEGORY -> CategoryViewHolder(view)
            VIEW_TYPE_ENTRY -> EntryViewHolder(view)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    companion object {

        /**
         * Returned by getItemViewType and checked in onCreateViewHolder; any other value is
         * rejected there.
         */
        const val VIEW_TYPE_CATEGORY = 0
        const val VIEW_TYPE_ENTRY = 1
    }

}
