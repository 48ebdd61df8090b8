/*
 * Shows Realm query results of NewsRoom items as rows with a date line, an optional summary and a
 * title, and passes taps on to the listener. Every read of the results first checks hasValidData.
 * Once the results become invalid, the list reports zero rows, and binding and clicks do nothing.
 * Rows come from one layout. The click handler looks the item up again by the holder's current
 * adapter position, not by a stored item.
 */
package com.mivetix.android.framework.news.adapter

import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivetix.android.framework.news.R
import com.mivetix.android.framework.news.model.NewsRoom
import io.realm.RealmResults

class NewsRoomAdapter(private val news: RealmResults<NewsRoom>, private val listener: OnNewsSelectedListener) : RecyclerView.Adapter<NewsRoomAdapter.ViewHolder>() {

    /**
     * Callback for row taps. It is called from a view click handler, so it runs on the main
     * thread, and only while the results are still valid.
     */
    interface OnNewsSelectedListener {

        /**
         * News selected.
         *
         * @param newsRoom the detailed [NewsRoom]
         */
        fun onNewsSelected(newsRoom: NewsRoom)

    }

    inner class ViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        internal val date: TextView = v.findViewById<View>(R.id.date) as TextView
        /**
         * Nullable because findViewById returns null when the inflated layout has no summary view;
         * binding then skips the summary.
         */
        internal val summary: TextView? = v.findViewById(R.id.summary)
        internal val title: TextView = v.findViewById<View>(R.id.title) as TextView

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (hasValidData()) {
                // adapterPosition is NO_POSITION (-1) for a holder that is being removed or is not
                // yet laid out; getOrNull returns null there, so no callback fires.
                news.getOrNull(adapterPosition)?.let { listener.onNewsSelected(it) }
            }
        }
    }

    override fun getItemCount(): Int {
        // Reporting 0 for invalid results keeps RecyclerView from asking to bind positions of
        // results that can no longer be read.
        return if (hasValidData()) news.size else 0
    }

    override fun onBindViewHolder(holder: NewsRoomAdapter.ViewHolder, position: Int) {
        if (hasValidData()) {
            news.getOrNull(position)?.let {
                val res = holder.date.resources
                // The author and date text is parsed as HTML so that markup in it is rendered
                // rather than shown as tags.
                holder.date.text = Html.fromHtml(it.getAuthorAndDate(res))
                holder.summary?.text = it.shortVersion
                holder.title.text = it.title
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsRoomAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.sq_adapter_news_room, parent, false)
        return ViewHolder(v)
    }

    /**
     * RealmResults.isValid turns false once its Realm is closed, and reading size or items after
     * that throws, hence the guard on every access.
     */
    private fun hasValidData(): Boolean {
        return news.isValid
    }

}
