/*
 * Lists stored search history from Realm results, one row per entry showing its product type label
 * and query text. Rows reuse a view holder kept in the view tag, and a row's remove button hands
 * that row's entry to the caller's listener.
 */
package com.mivetix.android.framework.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mivetix.android.framework.search.R
import com.mivetix.android.framework.search.model.SearchHistory
import io.realm.RealmResults

class SearchHistoryAdapter(
    context: Context,
    private val searchHistory: RealmResults<SearchHistory>,
    private val actionsListener: OnSearchHistoryActionsListener
) : ArrayAdapter<SearchHistory>(context, R.layout.sq_adapter_search_history, searchHistory) {

    /**
     * Reports zero rows once the Realm results are no longer valid, so the list stops reading from
     * them after that point.
     */
    override fun getCount(): Int = when {
        hasValidData() -> super.getCount()
        else -> 0
    }

    override fun getItem(position: Int): SearchHistory? = when {
        hasValidData() -> super.getItem(position)
        else -> null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.sq_adapter_search_history, parent, false)

        // A holder is created once per inflated view and stored in its tag, so recycled views skip
        // the findViewById lookups.
        val viewHolder = view.tag as? ViewHolder ?: ViewHolder(view, actionsListener).also { view.tag = it }

        viewHolder.bindTo(getItem(position))

        return view
    }

    private fun hasValidData(): Boolean = searchHistory.isValid

    private class ViewHolder(view: View, private val actionsListener: OnSearchHistoryActionsListener) :
        View.OnClickListener {

        private val productType: TextView = view.findViewById<View>(R.id.product_type) as TextView
        private val query: TextView = view.findViewById<View>(R.id.search_query) as TextView

        /**
         * Unmanaged placeholder until bindTo gets a non-null entry; a null item leaves the
         * previously bound entry and texts in place.
         */
        private var searchHistory: SearchHistory = SearchHistory()

        init {
            view.findViewById<View>(R.id.remove)!!.setOnClickListener(this)
        }

        fun bindTo(searchHistory: SearchHistory?) {
            searchHistory?.let {
                productType.setText(it.productTypeEnum.shortTextId)

                query.text = it.query

                this.searchHistory = it
            }
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.remove -> actionsListener.onRemove(searchHistory)
            }
        }
    }

    interface OnSearchHistoryActionsListener {
        fun onRemove(searchHistory: SearchHistory)
    }
}
